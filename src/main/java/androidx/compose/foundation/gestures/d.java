package androidx.compose.foundation.gestures;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/** App helpers that R8 moved into this package. */
public final class d {
    private d() {
    }

    /** Logs an analytics event of the fragment's screen. */
    public static void l(Fragment fragment, String event, Bundle params) {
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent(event, params);
    }

    public static void m(String a, String b, String c, TextView view) {
        view.setText(a + b + c);
    }
}
