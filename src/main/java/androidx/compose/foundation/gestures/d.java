package androidx.compose.foundation.gestures;

import android.widget.TextView;

/** An app helper that R8 moved into this package. */
public final class d {
    private d() {
    }

    public static void m(String a, String b, String c, TextView view) {
        view.setText(a + b + c);
    }
}
