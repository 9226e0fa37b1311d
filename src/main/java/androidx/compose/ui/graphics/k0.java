/*
 * Sets the app's night mode to 0, which is UiModeManager.MODE_NIGHT_AUTO, and sets flags on a
 * ContentInfo builder.
 */
package androidx.compose.ui.graphics;

import android.app.UiModeManager;
import android.view.ContentInfo;

public final class k0 {
    public static void b(UiModeManager uiModeManager) {
        uiModeManager.setApplicationNightMode(0);
    }

    public static void d(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }
}
