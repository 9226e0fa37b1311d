package androidx.compose.animation.core;

import android.widget.TextView;

/** An app helper that R8 moved into this package. */
public final class i0 {
    private i0() {
    }

    /** Shows text in view, then hands back a new builder for the next line. */
    public static StringBuilder k(TextView view, String text) {
        view.setText(text);
        return new StringBuilder();
    }

    /** Appends text and a closing character, then returns the whole builder's text. */
    public static String i(StringBuilder builder, String text, char end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }
}
