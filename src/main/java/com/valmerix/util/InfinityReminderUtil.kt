package com.valmerix.util

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.PaymentBaseActivity
import java.util.Calendar

/** The Infinity plan reminders: local notifications 1, 3 and 7 days on, at 7 PM. */
object InfinityReminderUtil {
    private val reminderDays = intArrayOf(1, 3, 7)
    private const val FIRST_REQUEST_CODE = 190

    /** catName "0" is the view model's category before it is known: the title then names none. */
    private fun reminder(context: Context, index: Int, catName: String?): PendingIntent {
        val open = Intent(context, PaymentBaseActivity::class.java)
            .putExtra("source", "Infinity Reminder")
            .putExtra("courseId", "0")
        val publish = Intent().setClassName(context, CommonUtil.NOTIFICATION_PUBLISHER)
            .putExtra("intent", open)
            .putExtra("title", "Unlock every course" + if (catName.isNullOrEmpty() || catName == "0") "" else " of $catName")
            .putExtra("text", "Get ValmeRix Infinity and learn without limits.")
            .putExtra("offlineNotificationName", "Notif_infinity_day_" + reminderDays[index])
        return PendingIntent.getBroadcast(context, FIRST_REQUEST_CODE + index, publish,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** Schedules the reminders and marks them set ("infinity_notifications_set"). */
    @JvmStatic
    fun scheduleInfinityReminders(activity: Activity, catName: String?) {
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (i in reminderDays.indices) {
            val time = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, reminderDays[i])
                set(Calendar.HOUR_OF_DAY, 19)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            val pending = reminder(activity, i, catName)
            alarmManager.cancel(pending)
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.timeInMillis, pending)
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("infinity_notifications_set", true).apply()
    }

    /** Cancels the reminders once the user holds a plan. */
    @JvmStatic
    fun cancelInfinityReminders(activity: Activity, analytics: FirebaseAnalytics) {
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (i in reminderDays.indices) alarmManager.cancel(reminder(activity, i, null))
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("infinity_notifications_set", false).apply()
        analytics.logEvent("infinity_reminders_cancelled", Bundle())
    }
}
