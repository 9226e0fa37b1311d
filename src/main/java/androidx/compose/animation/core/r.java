package androidx.compose.animation.core;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ErrorUtils;

import retrofit2.Response;

/** App helpers that R8 moved into this package. */
public final class r {
    private r() {
    }

    /** The error that an unsuccessful answer carries. */
    public static APIError O(Response<?> response) {
        return ErrorUtils.parseError(response);
    }
}
