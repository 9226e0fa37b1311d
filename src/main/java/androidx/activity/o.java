package androidx.activity;

import android.view.View;

import com.valmerix.activity.HeaderSingleViewActivity;
import com.valmerix.fragment.RecentDiscussionFragment;

/**
 * App helper that R8 moved into this package: the end of the plans card's slide-out (kind 3) hides it;
 * kind 7 loads the next page of the recent discussions in place of their loading row.
 */
public final class o implements Runnable {
    private final Object target;
    private final int kind;

    public o(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            RecentDiscussionFragment fragment = (RecentDiscussionFragment) target;
            fragment.getDiscussionList().remove(fragment.getDiscussionList().size() - 1);
            fragment.loadDiscussions(fragment.getPage() + 1);
            return;
        }
        ((HeaderSingleViewActivity) target).getBinding().planCard.setVisibility(View.GONE);
    }
}
