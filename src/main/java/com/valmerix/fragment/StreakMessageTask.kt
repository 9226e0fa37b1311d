/*
 * Posts a notification carrying message on the "streak" channel that goes away when tapped,
 * creating that channel first where the platform needs channels.
 */
package com.valmerix.fragment

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.valmerix.R

/** Posts the streak [message] as notification [id] (the Learn tab's "30 minutes yesterday" cheer). */
class StreakMessageTask(
    private val context: Context,
    private val fragment: LearnFragmentNew,
    private val message: String,
    private val id: Int
) {
    fun run() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist from API 26 on; creating one that already exists does not make a
            // second, so this can run on every post.
            manager.createNotificationChannel(NotificationChannel("streak", "Streak", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, "streak")
            .setSmallIcon(R.drawable.ic_valmerix_notification)
            .setContentTitle("Keep your streak going")
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        // Posting again with the same id replaces the earlier notification.
        manager.notify(id, notification)
    }
}
