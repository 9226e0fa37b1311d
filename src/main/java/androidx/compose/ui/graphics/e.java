/*
 * Records an upload byte count as a named systrace counter, and sets a RenderNode's
 * overlapping-rendering flag and its clip-to-bounds flag.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.os.Trace;

public final class e {
    public static void e(long j) {
        Trace.setCounter("Clarity_UploadSessionSegmentBytes", j);
    }

    public static void g(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }

    public static void h(RenderNode renderNode, boolean z) {
        renderNode.setClipToBounds(z);
    }
}
