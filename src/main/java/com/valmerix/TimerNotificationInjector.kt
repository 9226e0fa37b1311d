/*
 * Hand-wired injector that gives NotificationService its timer notification builder. Two
 * DoubleCheck-wrapped providers build their objects on the first get and then reuse them, so every
 * inject call hands out the same NotificationCompat.Builder and all builds share one
 * PendingIntent. Building the notification first pulls the PendingIntent from
 * pendingIntentProvider, which opens HomeActivity with the tracking action. Both take the
 * application context from the shared NetworkComponent's context module.
 */
package com.valmerix

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.valmerix.home.HomeActivity
import com.valmerix.service.NotificationService
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import javax.inject.Provider

class TimerNotificationInjector(component: NetworkComponent, val utils: com.payu.gpay.utils.c) :
    TimerNotificationComponent() {

    val pendingIntentProvider: Provider<PendingIntent> =
        DoubleCheck.provider(SwitchingProvider<PendingIntent>(component, this, 1))

    val notificationBuilderProvider: Provider<NotificationCompat.Builder> =
        DoubleCheck.provider(SwitchingProvider<NotificationCompat.Builder>(component, this, 0))

    /**
     * Can be called for several services; each one receives the same builder instance, so changes
     * made through one are seen by the others.
     */
    override fun inject(notificationService: NotificationService) {
        notificationService.notificationBuilder = notificationBuilderProvider.get()
    }

    // id 0 builds the timer notification, id 1 the intent that opens the tracking screen
    class SwitchingProvider<T>(val component: NetworkComponent, val parent: TimerNotificationInjector, val id: Int) : Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Ids 0 and 1 are the only ones handled; any other id throws AssertionError with the
            // id.
            return when (id) {
                0 -> {
                    // A null application context ends in a NullPointerException here rather than
                    // reaching the builder.
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as Context?
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    val pendingIntent = parent.pendingIntentProvider.get()
                    val builder = NotificationCompat.Builder(context, "timer_not_channel").apply {
                        // With auto-cancel off, tapping the notification opens its intent without
                        // removing it, and setOngoing marks it as ongoing.
                        setAutoCancel(false)
                        setOngoing(true)
                        setColorized(true)
                        setColor(context.getColor(R.color.blue_lght_shade))
                        setSmallIcon(R.drawable.ic_valmerix_notification)
                        setContentTitle(context.getString(R.string.app_name))
                        setContentText("00:00:00")
                        setSound(RingtoneManager.getDefaultUri(2))
                        setStyle(NotificationCompat.BigTextStyle())
                        setSubText("Limited Offer")
                        setLargeIcon(
                            BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.notification_large_new
                            )
                        )
                        // Tapping opens HomeActivity through the cached PendingIntent built by id
                        // 1.
                        setContentIntent(pendingIntent)
                    }
                    builder as T
                }
                1 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule) as Context?
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        Intent(context, HomeActivity::class.java).apply {
                            action = "ACTION_SHOW_TRACKING_FRAGMENT"
                            // Inside apply, action refers to the Intent's own property, so the
                            // TIMER_NOT extra holds ACTION_SHOW_TRACKING_FRAGMENT.
                            putExtra("TIMER_NOT", action)
                        },
                        67108864
                    ) ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    pendingIntent as T
                }
                else -> throw AssertionError(id)
            }
        }
    }
}
