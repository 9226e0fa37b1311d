/*
 * Observes a LiveData list and copies each non-empty result into a screen's own list, with the tag
 * choosing the target. Tag 1 fills a SubCourseActivity's item list. Any other tag fills a
 * LearnFragment's value list. It then loads subject data for up to the first three entries, each
 * through its own view model and observer. Null or empty lists are ignored, so the previous
 * contents stay in place.
 */
package androidx.compose.runtime.livedata;

import androidx.lifecycle.Observer;

import com.valmerix.Course.SubCourseActivity;
import com.valmerix.fragment.LearnFirstSubjectObserver;
import com.valmerix.fragment.LearnFragment;
import com.valmerix.fragment.LearnSecondSubjectObserver;
import com.valmerix.fragment.LearnThirdSubjectObserver;
import com.valmerix.viewmodels.CourseDataViewModel;

import java.util.ArrayList;

public final class b implements Observer {

    public final int a;
    public final Object b;

    public b(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.a) {
            case 1:
                ArrayList arrayList = (ArrayList) obj;
                if (arrayList == null || arrayList.size() == 0) {
                    return;
                }
                SubCourseActivity subCourseActivity = (SubCourseActivity) this.b;
                // Clearing before addAll replaces the list, so repeated updates do not pile up
                // duplicates.
                subCourseActivity.itemList.clear();
                ArrayList itemList = subCourseActivity.itemList;
                itemList.addAll(arrayList);
                itemList.size();
                return;
            default:
                ArrayList arrayList2 = (ArrayList) obj;
                if (arrayList2 == null || arrayList2.size() == 0) {
                    return;
                }
                LearnFragment learnFragment = (LearnFragment) this.b;
                learnFragment.valueList.clear();
                ArrayList valueList = learnFragment.valueList;
                valueList.addAll(arrayList2);
                valueList.size();
                if (valueList != null && valueList.size() != 0) {
                    // For the list ["A","B"], only A and B get a view model, with the first and
                    // second observers, and the third is skipped. Each non-empty update builds new
                    // view models and registers new observers on the activity.
                    new CourseDataViewModel(learnFragment.getActivity(), (String) valueList.get(0)).liveData
                            .observe(learnFragment.getActivity(), new LearnFirstSubjectObserver(learnFragment, 0));
                }
                if (valueList != null && valueList.size() >= 2) {
                    new CourseDataViewModel(learnFragment.getActivity(), (String) valueList.get(1)).liveData
                            .observe(learnFragment.getActivity(), new LearnSecondSubjectObserver(learnFragment));
                }
                if (valueList != null && valueList.size() >= 3) {
                    new CourseDataViewModel(learnFragment.getActivity(), (String) valueList.get(2)).liveData
                            .observe(learnFragment.getActivity(), new LearnThirdSubjectObserver(learnFragment));
                }
                return;
        }
    }
}
