package androidx.appcompat.widget;

import android.os.Bundle;

/** App helpers that R8 moved into this package. */
public final class P {
    private P() {
    }

    /** A bundle holding one string. */
    public static Bundle e(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String g(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }
}
