package androidx.compose.foundation.text;

import android.content.SharedPreferences;

/** App helpers that R8 moved into this package. */
public final class w {
    private w() {
    }

    public static void j(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
