/*
 * Records an asset upload byte count as a systrace counter, and sets a RenderNode's Y scale and Z
 * rotation. It also sets system window insets on a WindowInsets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.os.Trace;
import android.view.WindowInsets;

public final class h {
    public static void d(long j) {
        Trace.setCounter("Clarity_UploadAssetBytes", j);
    }

    public static void f(RenderNode renderNode, float f) {
        renderNode.setScaleY(f);
    }

    public static void g(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void j(RenderNode renderNode, float f) {
        renderNode.setRotationZ(f);
    }
}
