/*
 * Sets a RenderNode's rotation about the Y axis, in degrees.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class c {
    public static void h(RenderNode renderNode, float f) {
        renderNode.setRotationY(f);
    }
}
