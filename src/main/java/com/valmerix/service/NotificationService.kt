package com.valmerix.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valmerix.TimerNotificationComponent
import com.valmerix.activity.NotificationHandlerActivity
import dagger.hilt.android.internal.managers.ServiceComponentManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shows the ongoing "Limited Offer" timer notification (id 6432 on channel "timer_not_channel") and
 * counts it down once a second from the extra "offerSecondsLeft"; the notification goes when the
 * time is up or the service stops. Its builder is injected through the service's component when
 * the service is created. It is also the app's push-message service: each message posts a
 * notification that opens NotificationHandlerActivity with the message's data.
 */
class NotificationService : FirebaseMessagingService() {
    lateinit var notificationBuilder: NotificationCompat.Builder
    private var timer: CountDownTimer? = null

    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as TimerNotificationComponent).inject(this)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_MESSAGING_EVENT) {
            super.onStartCommand(intent, flags, startId)
            if (timer == null) stopSelf(startId)
            return START_NOT_STICKY
        }
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Limited Offer", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val millisLeft = TimeUnit.SECONDS.toMillis(intent?.getLongExtra("offerSecondsLeft", 0L) ?: 0L)
        timer?.cancel()
        timer = object : CountDownTimer(millisLeft, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Home was opened from the notification (cancelNotifications): it stays cancelled.
                if (PreferenceManager.getDefaultSharedPreferences(this@NotificationService).getInt("IS_RUNNING", 0) == 1) {
                    cancel()
                    stopSelf()
                    return
                }
                // Hours are not wrapped at 24, as on the home screen's offer banner.
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                notificationBuilder.setContentText(
                    String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                )
                manager.notify(NOTIFICATION_ID, notificationBuilder.build())
            }

            override fun onFinish() {
                stopSelf()
            }
        }.start()
        return START_NOT_STICKY
    }

    /** Posts the message's notification (NotificationTitle, NotificationDesc), stamped with its ReceivedDateTime. */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = HashMap(message.data)
        data["ReceivedDateTime"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        val open = Intent(this, NotificationHandlerActivity::class.java)
        for ((key, value) in data) open.putExtra(key, value)
        val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        MyNotificationPublisher.post(this, id, MyNotificationPublisher.builder(this, data["NotificationTitle"],
            data["NotificationDesc"], 0, open, id))
    }

    override fun onDestroy() {
        timer?.cancel()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    companion object {
        const val CHANNEL_ID = "timer_not_channel"
        /** The id that HomeViewModel's cancelNotifications cancels. */
        const val NOTIFICATION_ID = 6432
    }
}
