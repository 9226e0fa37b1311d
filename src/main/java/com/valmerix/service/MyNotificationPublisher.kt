package com.valmerix.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.compose.ui.graphics.F
import androidx.compose.ui.graphics.G
import androidx.core.app.NotificationCompat
import com.valmerix.R
import com.valmerix.activity.OfflineNotificationReceiverActivity

/**
 * Posts the offline notification an alarm carries (extras title, text, icon, notification_id,
 * offlineNotificationTypeID/Name), set by the home screen's NotificationSchedulingTask and
 * CommonUtil's reminders. Tapping it opens OfflineNotificationReceiverActivity, which records the
 * click and opens the screen in the "intent" extra.
 */
class MyNotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val typeId = intent.getStringExtra("offlineNotificationTypeID")
        val id = intent.getIntExtra("notification_id", typeId?.toIntOrNull() ?: 0)
        val title = intent.getStringExtra("title")
        val text = intent.getStringExtra("text")
        val open = Intent(context, OfflineNotificationReceiverActivity::class.java)
            .putExtra("intent", intent.getParcelableExtra<Intent>("intent"))
            .putExtra("title", title).putExtra("desc", text).putExtra("notiTypeId", typeId)
            .putExtra("name", intent.getStringExtra("offlineNotificationName"))
        post(context, id, builder(context, title, text, intent.getIntExtra("icon", 0), open, id))
    }

    companion object {
        const val CHANNEL_ID = "study_progress_channel_id_01"

        /** A notification on the app's channel with an optional picture [icon]; tapping it starts [open] and removes it. */
        fun builder(context: Context, title: String?, text: String?, icon: Int, open: Intent, requestCode: Int): NotificationCompat.Builder {
            val tap = PendingIntent.getActivity(context, requestCode, open,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title).setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true).setContentIntent(tap)
            if (icon != 0) builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, icon))
            return builder
        }

        /** Posts [builder]'s notification as [id], creating the app's channel first. */
        fun post(context: Context, id: Int, builder: NotificationCompat.Builder) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = F.a()
                F.f(channel)
                G.c(channel)
                manager.createNotificationChannel(channel)
            }
            manager.notify(id, builder.build())
        }
    }
}
