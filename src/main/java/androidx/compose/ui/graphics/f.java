/*
 * Records a tag byte count as a systrace counter, turns off a RenderNode's compositing layer, and
 * shifts the node horizontally by a pixel amount.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.os.Trace;

public final class f {
    public static void e(long j) {
        Trace.setCounter("Clarity_TagBytes", j);
    }

    public static void g(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(false, null);
    }

    public static void h(RenderNode renderNode, int i) {
        renderNode.offsetLeftAndRight(i);
    }
}
