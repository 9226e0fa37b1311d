package androidx.compose.ui.graphics.colorspace;

import com.valmerix.adapter.BundleCoursesAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.ui.activities.MyPurchasesActivityK;
import com.valmerix.util.DiscussNavigator;

/** App lambda that R8 moved here: kind 3 is a tap on a course a purchase includes, which opens the course. */
public final class o implements BundleCoursesAdapter.OnCourseClick {
    private final MyPurchasesActivityK activity;
    private final int kind;

    public o(MyPurchasesActivityK activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCourseClick(Course course) {
        if (kind == 3) DiscussNavigator.INSTANCE.openContent(activity, course.getCourseId());
    }
}
