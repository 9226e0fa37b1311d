package androidx.activity;

import android.content.SharedPreferences;
import com.valmerix.retrofit2.CommonParams;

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

    /** Adds [value1] under [key1] and [value2] under [key2]. */
    public static void n(CommonParams.Builder builder, String key1, String value1, int value2, String key2) {
        builder.add(value1, key1);
        builder.add(value2, key2);
    }
}
