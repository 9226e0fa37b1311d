/*
 * Returns the fixed time 10:00, makes a channel's notifications show in full on the lock screen,
 * and sets a bitmap decode's preferred color space.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import java.time.LocalTime;

public final class G {
    public static LocalTime a() {
        return LocalTime.parse("10:00:00");
    }

    public static void c(NotificationChannel notificationChannel) {
        // Visibility 1 is Notification.VISIBILITY_PUBLIC.
        notificationChannel.setLockscreenVisibility(1);
    }

    public static void d(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
