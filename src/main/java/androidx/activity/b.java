package androidx.activity;

import android.content.SharedPreferences;

/** App helpers that R8 moved into this package. */
public final class b {
    private b() {
    }

    public static void m(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** sb followed by the stored string (or def). */
    public static String i(SharedPreferences prefs, String key, String def, StringBuilder sb) {
        sb.append(prefs.getString(key, def));
        return sb.toString();
    }
}
