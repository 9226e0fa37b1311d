/*
 * Records a web asset upload byte count as a systrace counter, sets a RenderNode's alpha and its
 * clip-to-outline flag, and sets stable insets on a WindowInsets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.os.Trace;
import android.view.WindowInsets;

public final class i {
    public static void e(long j) {
        Trace.setCounter("Clarity_UploadWebAssetBytes", j);
    }

    public static void f(RenderNode renderNode, float f) {
        renderNode.setAlpha(f);
    }

    public static void g(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }

    public static void h(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
