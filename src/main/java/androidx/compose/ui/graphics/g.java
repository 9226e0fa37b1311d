/*
 * Sets a view's transition visibility, records a byte count as a systrace counter, and sets a
 * RenderNode's overlapping-rendering flag. Other helpers set the node's ambient shadow color.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.os.Trace;
import android.view.View;

public final class g {
    public static void f(int i, View view) {
        view.setTransitionVisibility(i);
    }

    public static void g(long j) {
        Trace.setCounter("Clarity_CheckAssetBytes", j);
    }

    public static void i(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }

    public static void j(RenderNode renderNode, int i) {
        renderNode.setAmbientShadowColor(i);
    }

    /**
     * Returns the boolean from RenderNode's setter, which is true only when the value changed.
     */
    public static boolean l(RenderNode renderNode) {
        return renderNode.setHasOverlappingRendering(true);
    }
}
