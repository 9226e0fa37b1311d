package androidx.compose.foundation.layout;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** App helpers that R8 moved into this package. */
public final class Y {
    private Y() {
    }

    /** Logs an analytics event of the activity's screen. */
    public static void f(Context activity, String event, Bundle params) {
        FirebaseAnalytics.getInstance(activity).logEvent(event, params);
    }
}
