package com.valmerix.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.ui.graphics.G
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.SplashScreenActivity
import java.util.Calendar
import java.util.Locale

/**
 * The daily study reminder (request code 89764) that the home screen's reminder picker sets: posts
 * the reminder, which opens the app. From Android 12 the alarm is set for one time only, so the
 * next day's is set here, at the saved "study_reminder_alarm_time" (10:00 when none is saved).
 */
class DailyStudyReminder : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        MyNotificationPublisher.post(context, REQUEST_CODE, MyNotificationPublisher.builder(context,
            context.getString(R.string.study_reminder_title), context.getString(R.string.study_reminder_text), 0,
            Intent(context, SplashScreenActivity::class.java), REQUEST_CODE))
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !prefs.getBoolean("study_reminder_alarm_set", false)) return
        val next = nextTime(prefs.getString("study_reminder_alarm_time", null))
        val pending = PendingIntent.getBroadcast(context, REQUEST_CODE, Intent(context, DailyStudyReminder::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.timeInMillis, pending)
        } else {
            androidx.appcompat.widget.Q.k(alarmManager, pending, next, AlarmManager.RTC_WAKEUP, pending)
        }
    }

    companion object {
        const val REQUEST_CODE = 89764

        /** The next moment at the saved time, written as "7:5 PM" by StudyReminderSetListener. */
        fun nextTime(saved: String?): Calendar {
            val calendar = Calendar.getInstance(Locale.getDefault())
            val time = Regex("(\\d{1,2}):(\\d{1,2}) (AM|PM)").matchEntire(saved ?: "")
            if (time != null) {
                calendar[Calendar.HOUR] = time.groupValues[1].toInt() % 12
                calendar[Calendar.MINUTE] = time.groupValues[2].toInt()
                calendar[Calendar.AM_PM] = if (time.groupValues[3] == "AM") Calendar.AM else Calendar.PM
            } else {
                val default = G.a()
                calendar[Calendar.HOUR_OF_DAY] = default.hour
                calendar[Calendar.MINUTE] = default.minute
            }
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            if (!calendar.after(Calendar.getInstance(Locale.getDefault()))) calendar.add(Calendar.DATE, 1)
            return calendar
        }
    }
}
