package androidx.compose.foundation.text;

import android.content.SharedPreferences;
import com.valmerix.fragment.LearnFragmentNew;

/** App helpers that R8 moved into this package. */
public final class w {
    private w() {
    }

    public static void j(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** An editor of the Learn tab's default preferences. */
    public static SharedPreferences.Editor c(LearnFragmentNew fragment) {
        return fragment.getLearnViewModel().getDefaultPreferences().edit();
    }
}
