/*
 * Runs when the user confirms a time in the reminder picker sheet. It copies the picked hour,
 * minute and AM/PM into the shared holders passed in, closes any showing reminder dialog and the
 * picker sheet, and builds a trigger time for today or, if that time has passed, tomorrow. It
 * schedules a DailyStudyReminder broadcast: on Android 12 and later with exact-alarm access it
 * cancels the old alarm and sets an exact one, and before Android 12 it cancels and sets a daily
 * repeating alarm. It then commits study_reminder_alarm_set and the time text to default
 * preferences and shows a confirmation sheet that closes itself after three seconds.
 */
package com.valmerix.home

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.compose.animation.core.i0
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.R
import com.valmerix.databinding.FloatingPromoBinding
import com.valmerix.databinding.TimePickerBinding
import com.valmerix.service.DailyStudyReminder
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class StudyReminderSetListener(
    val hour: AtomicInteger,
    val sheetBinding: TimePickerBinding,
    val minute: AtomicInteger,
    val amPm: Array<String>,
    val activity: HomeActivity,
    val bottomSheetDialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each current item is turned into text and parsed back with toInt(), so the hour and
        // minute pickers' items must print as decimal integers or a NumberFormatException is
        // thrown.
        hour.set(
            sheetBinding.hourPicker.getCurrentItem().toString().toInt()
        )
        minute.set(
            sheetBinding.minutePicker.getCurrentItem().toString().toInt()
        )
        // amPm is a one-element array used as a mutable holder. It is compared with "AM" below, so
        // any other text counts as PM.
        amPm[0] = sheetBinding.amPmPicker.currentItem.toString()
        // The change-reminder dialog, if showing, is closed before the picker sheet is cancelled.
        activity.reminderDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        bottomSheetDialog.cancel()
        (activity.getHomeViewModel().firebaseAnalytics).logEvent("App_reminder_set_btn", null)
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val calendar = Calendar.getInstance(Locale.getDefault())
        // HOUR is the 12-hour field (0-11, so the picker's 12 is 0) and pairs with AM_PM to give
        // the hour of day, e.g. 7 with PM is 19:00.
        calendar[Calendar.HOUR] = hour.get() % 12
        calendar[Calendar.MINUTE] = minute.get()
        calendar[Calendar.AM_PM] = if (amPm[0] == "AM") Calendar.AM else Calendar.PM
        // Seconds and milliseconds are zeroed so the alarm targets the start of the chosen minute.
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // A time already passed today is moved to tomorrow
        if (calendar.before(Calendar.getInstance(Locale.getDefault()))) {
            // For example, at 20:00 a pick of 7:30 AM is already past today, so it becomes 07:30
            // tomorrow.
            calendar.add(Calendar.DATE, 1)
        }
        // The fixed request code and explicit intent identify the same PendingIntent on every
        // call, so cancel() matches the earlier alarm and FLAG_UPDATE_CURRENT reuses it. Android
        // 12 targets must state mutability, and FLAG_IMMUTABLE does that.
        val pendingIntent = PendingIntent.getBroadcast(
            activity, 89764,
            Intent(
                activity,
                DailyStudyReminder::class.java
            ),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Reschedule the daily reminder, using an exact alarm where that is allowed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // canScheduleExactAlarms() exists only from Android 12, hence the SDK check.
            // setExactAndAllowWhileIdle fires once at the computed time, even while the device
            // idles.
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.cancel(pendingIntent)
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    pendingIntent
                )
            } else {
                androidx.appcompat.widget.Q.k(
                    alarmManager,
                    pendingIntent,
                    calendar,
                    AlarmManager.RTC_WAKEUP,
                    pendingIntent
                )
            }
        } else {
            alarmManager.cancel(pendingIntent)
            // Before Android 12, the alarm repeats every INTERVAL_DAY from the first trigger time.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                pendingIntent
            )
        }
        (activity.getHomeViewModel().defaultPreferences!!).edit().putBoolean(
            "study_reminder_alarm_set",
            true
        ).commit()
        // The stored time has no zero padding; for example, hour 7, minute 5 and PM are saved as
        // "7:5 PM".
        val studyReminderAlarmTime =
            hour.get().toString() + ":" + minute.get() + " " + amPm[0]
        (activity.getHomeViewModel().defaultPreferences!!).edit().putString(
            "study_reminder_alarm_time",
            studyReminderAlarmTime
        ).commit()
        val dialog = BottomSheetDialog(
            activity,
            R.style.AppBottomSheetDialogTheme2
        )
        val binding = FloatingPromoBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding.container as ConstraintLayout)
        dialog.setCancelable(true)
        // The confirmation sheet can be closed with back but not by touching outside it.
        dialog.setCanceledOnTouchOutside(false)
        (binding.icon as ImageView).setImageDrawable(activity.getDrawable(R.drawable.ic_edit_hand))
        // The message is built as HTML: the first part, then the daily-reminder string, then a
        // bold time padded to two digits. For example, 7, 5 and PM give "07:05 PM".
        val textPromo = i0.k(binding.promoTitle, activity.getString(R.string.practice_reminder_set)).toString() +
                activity.getString(R.string.remind_daily_study_at) +
                "<font>" + "<b>" +
                " " + (if (hour.get() < 10) "0" + hour.get() else hour.get()) + ":" +
                (if (minute.get() < 10) "0" + minute.get() else minute.get()) +
                " " + "" + amPm[0] + "</b>" +
                "</font>"
        // Html.fromHtml turns the <b> tags into bold styling for the TextView.
        binding.message.text = Html.fromHtml(textPromo)
        dialog.show()
        // Handler() binds to the calling thread's Looper, here the main thread that delivers
        // clicks, so the dismissal runs there 3000 ms later.
        Handler().postDelayed({ dialog.dismiss() }, 3000)
    }
}
