/*
 * Turns on a RenderNode's compositing layer with no custom paint, and sets the node's X
 * translation.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class b {
    public static void c(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(true, null);
    }

    public static void d(RenderNode renderNode, float f) {
        renderNode.setTranslationX(f);
    }
}
