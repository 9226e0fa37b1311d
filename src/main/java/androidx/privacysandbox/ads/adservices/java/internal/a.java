package androidx.privacysandbox.ads.adservices.java.internal;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/** An app helper that R8 moved into this package. */
public final class a {
    private a() {
    }

    /** Logs a screen event under both of its names, the screen's and the category's. */
    public static void j(Fragment fragment, String event, String categoryEvent, Bundle params) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(fragment.requireContext());
        analytics.logEvent(event, params);
        analytics.logEvent(categoryEvent, params);
    }
}
