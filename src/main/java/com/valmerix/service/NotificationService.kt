package com.valmerix.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.valmerix.TimerNotificationComponent
import dagger.hilt.android.internal.managers.ServiceComponentManager
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shows the ongoing "Limited Offer" timer notification (id 6432 on channel "timer_not_channel") and
 * counts it down once a second from the extra "offerSecondsLeft"; the notification goes when the
 * time is up or the service stops. Its builder is injected through the service's component when
 * the service is created.
 */
class NotificationService : Service() {
    lateinit var notificationBuilder: NotificationCompat.Builder
    private var timer: CountDownTimer? = null

    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as TimerNotificationComponent).inject(this)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Limited Offer", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val millisLeft = TimeUnit.SECONDS.toMillis(intent?.getLongExtra("offerSecondsLeft", 0L) ?: 0L)
        timer?.cancel()
        timer = object : CountDownTimer(millisLeft, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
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

    override fun onDestroy() {
        timer?.cancel()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val CHANNEL_ID = "timer_not_channel"
        /** The id that HomeViewModel's cancelNotifications cancels. */
        const val NOTIFICATION_ID = 6432
    }
}
