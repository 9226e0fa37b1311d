package androidx.compose.foundation.text;

import android.os.Bundle;

import com.valmerix.retrofit2.CommonParams;

/** App helpers that R8 moved into this package. */
public final class g {
    private g() {
    }

    /** A bundle holding two flags. */
    public static Bundle g(String key1, String key2, boolean value1, boolean value2) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key1, value1);
        bundle.putBoolean(key2, value2);
        return bundle;
    }

    public static String j(String a, String b) {
        return a + b;
    }

    /** A request builder that starts with one field (value second, as the callers pass it). */
    public static CommonParams.Builder h(String key, String value) {
        return new CommonParams.Builder().add(value, key);
    }
}
