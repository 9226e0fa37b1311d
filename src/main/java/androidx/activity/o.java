package androidx.activity;

import android.view.View;

import com.valmerix.activity.HeaderSingleViewActivity;

/** App helper that R8 moved into this package: the end of the plans card's slide-out (kind 3) hides it. */
public final class o implements Runnable {
    private final HeaderSingleViewActivity activity;

    public o(HeaderSingleViewActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getBinding().planCard.setVisibility(View.GONE);
    }
}
