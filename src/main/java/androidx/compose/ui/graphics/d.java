/*
 * Creates a RenderNode whose debug name is "Compose", and sets the X pivot of a node.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class d {
    public static RenderNode b() {
        return new RenderNode("Compose");
    }

    public static void f(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }
}
