package androidx.compose.animation.core;

import android.view.View;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ErrorUtils;

import retrofit2.Response;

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

    /** The error that an unsuccessful answer carries. */
    public static APIError O(Response<?> response) {
        return ErrorUtils.parseError(response);
    }
}
