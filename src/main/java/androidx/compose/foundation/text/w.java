package androidx.compose.foundation.text;

import android.content.SharedPreferences;
import com.valmerix.fragment.LearnFragmentNew;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/** App helpers that R8 moved into this package. */
public final class w {
    private w() {
    }

    /** Adds the session's token and the API key under the given keys. */
    public static void k(UserCacheManager session, CommonParams.Builder builder, String tokenKey, String apiKeyKey, String apiKey) {
        builder.add(session.getToken(), tokenKey);
        builder.add(apiKey, apiKeyKey);
    }

    public static void j(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** An editor of the Learn tab's default preferences. */
    public static SharedPreferences.Editor c(LearnFragmentNew fragment) {
        return fragment.getLearnViewModel().getDefaultPreferences().edit();
    }
}
