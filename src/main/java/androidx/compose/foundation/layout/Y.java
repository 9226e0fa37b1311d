package androidx.compose.foundation.layout;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** App helpers that R8 moved into this package. */
public final class Y {
    private Y() {
    }

    /** Logs an analytics event of the activity's screen. */
    public static void f(Context activity, String event, Bundle params) {
        FirebaseAnalytics.getInstance(activity).logEvent(event, params);
    }

    /** Lays [list] out again as a plain list in [orientation] (1 vertical), from its first row. */
    public static void e(int orientation, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
    }

    /** Adds the session's token and the API key under the given keys. */
    public static void g(UserCacheManager session, CommonParams.Builder builder, String tokenKey, String apiKeyKey, String apiKey) {
        androidx.compose.foundation.text.w.k(session, builder, tokenKey, apiKeyKey, apiKey);
    }
}
