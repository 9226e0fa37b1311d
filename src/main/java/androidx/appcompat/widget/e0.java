package androidx.appcompat.widget;

import android.view.View;

import com.valmerix.activity.HeaderSingleViewActivity;

/** App helper that R8 moved into this package: the end of the plans shadow's slide-out (kind 1) hides it. */
public final class e0 implements Runnable {
    private final HeaderSingleViewActivity activity;

    public e0(HeaderSingleViewActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getBinding().shadowView.setVisibility(View.GONE);
    }
}
