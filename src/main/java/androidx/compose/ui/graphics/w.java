/*
 * Shared Default factory whose method builds a BlendModeColorFilter from a packed color and a mode
 * number, after calling a.c().
 */
package androidx.compose.ui.graphics;

import android.graphics.BlendModeColorFilter;

public final class w {
    public static final w Default = new w();

    public final BlendModeColorFilter a(long j, int i) {
        a.c();
        return androidx.appcompat.widget.D.f(com.payu.gpay.utils.c.c0(j), k.a(i));
    }
}
