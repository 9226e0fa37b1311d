/*
 * Gives a RenderNode an outline, stops the system from force-darkening a view, and sets system
 * gesture insets on a WindowInsets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.RenderNode;
import android.view.View;
import android.view.WindowInsets;

public final class j {
    public static void e(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void f(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void g(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
