package com.valmerix.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmerix.activity.OfflineNotificationReceiverActivity
import com.valmerix.util.OfflineNotificationObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Posts the offline notification that the Learn tab's OfflineNotificationScheduler set from the
 * backend's list (extras title, desc, image, link, type, notiTypeId, name, notificationsButtons),
 * then sets the alarm of the list's next entry ("next_notification_index"). Tapping the
 * notification or one of its buttons opens OfflineNotificationReceiverActivity with the link.
 */
class OfflineNotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getStringExtra("notiTypeId")?.toIntOrNull() ?: REQUEST_CODE
        val open = Intent(context, OfflineNotificationReceiverActivity::class.java).putExtras(intent)
        val builder = MyNotificationPublisher.builder(context, intent.getStringExtra("title"), intent.getStringExtra("desc"), 0, open, id)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (intent.getSerializableExtra("notificationsButtons") as ArrayList<OfflineNotificationObject.NotificationButton>?)
            ?.forEachIndexed { i, button ->
                builder.addAction(0, button.text, PendingIntent.getActivity(context, id + i + 1, Intent(open).putExtra("link", button.link),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            }
        scheduleNext(context)
        val image = intent.getStringExtra("image")
        if (image.isNullOrEmpty()) {
            MyNotificationPublisher.post(context, id, builder)
            return
        }
        // The picture is fetched off the main thread; without it the notification shows its text only.
        val result = goAsync()
        Thread {
            try {
                val picture: Bitmap = Glide.with(context.applicationContext).asBitmap().load(image).submit().get()
                builder.setLargeIcon(picture).setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            MyNotificationPublisher.post(context, id, builder)
            result.finish()
        }.start()
    }

    /** Sets the alarm of the saved list's next entry at its scheduleDate and moves the index past it. */
    fun scheduleNext(context: Context) {
        val data = context.getSharedPreferences("offline_notifications", Context.MODE_PRIVATE).getString("offline_data", "")
        val list: List<OfflineNotificationObject.OfflineNotification> = Gson().fromJson(data,
            object : TypeToken<ArrayList<OfflineNotificationObject.OfflineNotification>>() {}.type) ?: return
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val index = prefs.getInt("next_notification_index", 0)
        val next = list.getOrNull(index) ?: return
        val time = try {
            next.scheduleDate?.let { SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(it) }
        } catch (e: java.text.ParseException) {
            null
        }
        prefs.edit().putInt("next_notification_index", index + 1).apply()
        if (time == null) return scheduleNext(context)
        val alarm = Intent(context, OfflineNotificationPublisher::class.java)
            .putExtra("link", next.link).putExtra("desc", next.desc).putExtra("title", next.title)
            .putExtra("image", next.image).putExtra("type", next.type).putExtra("notiTypeId", next.notiTypeId)
            .putExtra("name", next.name)
        if (!next.notificationButtons.isNullOrEmpty()) alarm.putExtra("notificationsButtons", next.notificationButtons)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, time.time,
            PendingIntent.getBroadcast(context, REQUEST_CODE, alarm, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE))
    }

    companion object {
        /** The request code of the offline notification's alarm, as OfflineNotificationScheduler sets it. */
        const val REQUEST_CODE = 600
    }
}
