package androidx.compose.animation.core;

import android.view.View;

/** App helpers that R8 moved into this package. */
public final class r {
    private r() {
    }

    /** Shows the view again once its request has answered. */
    public static void L(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Shows the view again after its request has failed. */
    public static void S(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
