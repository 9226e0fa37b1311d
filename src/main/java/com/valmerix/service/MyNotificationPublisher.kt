package com.valmerix.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.valmerix.R

/**
 * Placeholder until the notification issue writes this receiver: posts the scheduled offline
 * notification it is sent (title, text, icon), which opens the screen in its "intent" extra.
 */
class MyNotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val open = intent.getParcelableExtra<Intent>("intent") ?: return
        val id = intent.getIntExtra("notification_id", intent.getStringExtra("offlineNotificationTypeID")?.toIntOrNull() ?: 0)
        post(context, id, intent.getStringExtra("title"), intent.getStringExtra("text"),
            intent.getIntExtra("icon", R.drawable.ic_valmerix_notification), open)
    }

    companion object {
        /** Posts one notification on the app's channel; tapping it starts open. */
        fun post(context: Context, id: Int, title: String?, text: String?, icon: Int, open: Intent) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(NotificationChannel("valmerix", "Reminders", NotificationManager.IMPORTANCE_DEFAULT))
            }
            val tap = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            nm.notify(id, NotificationCompat.Builder(context, "valmerix").setSmallIcon(icon).setContentTitle(title)
                .setContentText(text).setContentIntent(tap).setAutoCancel(true).build())
        }
    }
}
