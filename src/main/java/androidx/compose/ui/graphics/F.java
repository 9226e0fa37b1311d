/*
 * Android helpers that create the fixed study-progress notification channel, wrap an Intent in a
 * job work item, and turn on a channel's badge.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class F {
    public static NotificationChannel a() {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("study_progress_channel_id_01", "channel_edu", 4);
    }

    public static JobWorkItem b(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void f(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }
}
