package androidx.compose.ui.graphics.colorspace;

import android.view.View;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.Content;
import com.valmerix.fragment.ContentOpenerKt;
import com.valmerix.fragment.LearnFragmentNew;

import java.util.List;

/** An app listener that R8 moved into this package; mode 6 is the Learn tab's recently viewed list. */
public final class q implements ItemClickListener {
    private final Object target;
    private final int mode;

    public q(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /** Mode 6: the recently viewed content tapped opens again, where the user left it. */
    @Override
    public void onItemClick(int position, View view) {
        if (mode != 6) {
            return;
        }
        LearnFragmentNew fragment = (LearnFragmentNew) target;
        List<Content> items = fragment.getLearnViewModel().getRecentlyViewedList().getValue();
        if (items == null || position < 0 || position >= items.size() || items.get(position) == null || !fragment.isAdded()) {
            return;
        }
        fragment.getLearnViewModel().getFirebaseAnalytics().logEvent("LearnScr_continue_where_you_left_click", null);
        ContentOpenerKt.openContent(fragment.requireActivity(), items.get(position));
    }
}
