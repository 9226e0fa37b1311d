package androidx.appcompat.graphics.drawable;

import android.widget.TextView;

import java.util.Arrays;

/** An app helper that R8 moved into this package. */
public final class d {
    private d() {
    }

    /** Shows format filled with the first count of args. */
    public static void m(Object[] args, int count, String format, TextView view) {
        view.setText(String.format(format, Arrays.copyOf(args, count)));
    }
}
