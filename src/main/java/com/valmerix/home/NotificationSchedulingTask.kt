/*
 * Arms AlarmManager alarms whose broadcasts go to MyNotificationPublisher. Each carries a title, a
 * text, a tracking type id and name, and an Intent to open. run() works through five groups in
 * order: streak reminders when an enrolled category is known, one-time class-group announcements,
 * four explore-courses reminders through HomeActivity.scheduleOfferReminder, and weekly and
 * monthly report cards. Each alarm set here is cancelled and re-armed under its own fixed request
 * code, so calling run() again replaces earlier alarms rather than stacking them. Times come from
 * Calendar in the default time zone and use RTC_WAKEUP.
 */
package com.valmerix.home

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context.ALARM_SERVICE
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.valmerix.DrawableIds
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import java.util.Calendar

/**
 * Holds only the activity; each run() call reads the view model and the preferences afresh.
 */
class NotificationSchedulingTask(private val activity: HomeActivity) {

    /**
     * Sections 1 and 2 each sit in a catch-all, so a failure there, such as a null
     * defaultPreferences, skips only that section. Sections 3 to 5 are unwrapped, so their
     * exceptions reach the caller.
     */
    fun run() {
        val a = activity

        // 1. Streak notifications
        try {
            val catName = a.getHomeViewModel().catNameEnrolled
            // Skipped when the enrolled category name is null, empty, or "0" in any letter case.
            if (!TextUtils.isEmpty(catName) && !catName.equals("0", true)) {
                val intent = Intent(a, StreakDetailActivityNew::class.java)
                val alarmManager = a.getSystemService(ALARM_SERVICE) as AlarmManager
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                // Both streak alarms start from today at 12:00:00.000 and are pushed one
                // INTERVAL_DAY ahead. A run at 09:00 or at 20:00 therefore fires both at noon
                // tomorrow.
                calendar[Calendar.HOUR_OF_DAY] = 12
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                val streakIntent = Intent(a, MyNotificationPublisher::class.java)
                streakIntent.putExtra("intent", intent)
                streakIntent.putExtra("title", "Got 10 minutes?")
                streakIntent.putExtra("text", "Practice for " + a.getHomeViewModel().catNameEnrolled + " today and take your streak forward!")
                streakIntent.putExtra("offlineNotificationTypeID", "3148")
                streakIntent.putExtra("offlineNotificationName", "OLN_Got_10_minutes")
                // Request code 473 identifies this alarm, and the second streak alarm uses 474, so
                // both can be pending for the same moment.
                val pendingIntent = PendingIntent.getBroadcast(a, 473, streakIntent, 201326592)
                // Below API 31, setExact needs no grant. From 31 on it throws a SecurityException
                // unless canScheduleExactAlarms() is true, so the inexact set() serves as the
                // fallback.
                if (Build.VERSION.SDK_INT < 31) {
                    alarmManager.cancel(pendingIntent)
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + AlarmManager.INTERVAL_DAY, pendingIntent)
                } else if (!alarmManager.canScheduleExactAlarms()) {
                    alarmManager.cancel(pendingIntent)
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + AlarmManager.INTERVAL_DAY, pendingIntent)
                } else {
                    alarmManager.cancel(pendingIntent)
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + AlarmManager.INTERVAL_DAY, pendingIntent)
                }

                val intent12 = Intent(a, MyNotificationPublisher::class.java)
                intent12.putExtra("intent", intent)
                intent12.putExtra("title", "Don\u2019t break your learning streak!")
                intent12.putExtra("text", "Continue your preparation for " + a.getHomeViewModel().catNameEnrolled + " today and carry forward your streak")
                intent12.putExtra("offlineNotificationTypeID", "3150")
                intent12.putExtra("offlineNotificationName", "OLN_Don\u2019t_break_your_learning_streak")
                val pendingIntent2 = PendingIntent.getBroadcast(a, 474, intent12, 201326592)
                // Same timing and platform choice as the first alarm, folded into one condition
                // with the cancel moved ahead of it.
                alarmManager.cancel(pendingIntent2)
                if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + AlarmManager.INTERVAL_DAY, pendingIntent2)
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + AlarmManager.INTERVAL_DAY, pendingIntent2)
                }
            }
        } catch (_: Exception) {}

        // 2. Class-group feature-update notifications
        try {
            val sp = a.getHomeViewModel().defaultPreferences!!
            // The flag makes this section run once. It is written only after all three alarms are
            // armed, so an exception midway leaves it false and the next run() tries again.
            if (!sp.getBoolean("class_group_notifications_set", false)) {
                val intent = Intent(a, HomeActivity::class.java)
                intent.putExtra("offlineNotificationClicked", true)
                val alarmManager = a.getSystemService(ALARM_SERVICE) as AlarmManager
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                // These three alarms share a base of today at 14:00, offset by one, five and
                // eleven days.
                calendar[Calendar.HOUR_OF_DAY] = 14
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                val notif2 = Intent(a, MyNotificationPublisher::class.java)
                notif2.putExtra("intent", intent)
                notif2.putExtra("title", "Feature Update: ValmeRix Groups")
                notif2.putExtra("text", "Now you can connect with your friends and other like minded students on ValmeRix\u2019s open groups! Jump in, invite your friends, start sharing, and let the competitions begin!")
                notif2.putExtra("offlineNotificationTypeID", "3152")
                notif2.putExtra("offlineNotificationName", "OLN_Feature_Update_ValmeRix_Groups")
                // Request codes 66546, 66548 and 66549 keep the three announcement alarms apart,
                // even though the first two carry the same text and type id.
                val pendingIntent4 = PendingIntent.getBroadcast(a, 66546, notif2, 201326592)
                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.cancel(pendingIntent4)
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + AlarmManager.INTERVAL_DAY, pendingIntent4)
                    } else {
                        alarmManager.cancel(pendingIntent4)
                        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + AlarmManager.INTERVAL_DAY, pendingIntent4)
                    }
                } else {
                    alarmManager.cancel(pendingIntent4)
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + AlarmManager.INTERVAL_DAY, pendingIntent4)
                }

                val notif3 = Intent(a, MyNotificationPublisher::class.java)
                notif3.putExtra("intent", intent)
                notif3.putExtra("title", "Feature Update: ValmeRix Groups")
                notif3.putExtra("text", "Now you can connect with your friends and other like minded students on ValmeRix\u2019s open groups! Jump in, invite your friends, start sharing, and let the competitions begin!")
                notif3.putExtra("offlineNotificationTypeID", "3152")
                notif3.putExtra("offlineNotificationName", "OLN_Feature_Update_ValmeRix_Groups")
                val pendingIntent5 = PendingIntent.getBroadcast(a, 66548, notif3, 201326592)
                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.cancel(pendingIntent5)
                        // 432000000 ms is five days, so this fires at 14:00 five days from today.
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + 432000000, pendingIntent5)
                    } else {
                        alarmManager.cancel(pendingIntent5)
                        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + 432000000, pendingIntent5)
                    }
                } else {
                    alarmManager.cancel(pendingIntent5)
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + 432000000, pendingIntent5)
                }

                val notif4 = Intent(a, MyNotificationPublisher::class.java)
                notif4.putExtra("intent", intent)
                notif4.putExtra("title", "ValmeRix Groups are here!")
                notif4.putExtra("text", "Learn, Share and Compete at one place. Make your personal group on ValmeRix now and learn like never before!")
                notif4.putExtra("offlineNotificationTypeID", "3154")
                notif4.putExtra("offlineNotificationName", "OLN_ValmeRix_Groups_are_here")
                val pendingIntent6 = PendingIntent.getBroadcast(a, 66549, notif4, 201326592)
                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.cancel(pendingIntent6)
                        // 950400000 ms is eleven days, so this fires at 14:00 eleven days from
                        // today.
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + 950400000, pendingIntent6)
                    } else {
                        alarmManager.cancel(pendingIntent6)
                        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + 950400000, pendingIntent6)
                    }
                } else {
                    alarmManager.cancel(pendingIntent6)
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis + 950400000, pendingIntent6)
                }

                val notificationsSet = a.getHomeViewModel().defaultPreferences!!
                notificationsSet.edit().putBoolean("class_group_notifications_set", true).apply()
            }
        } catch (_: Exception) {}

        // 3. Explore-courses notifications
        HomeActivity.scheduleOfferReminder(a, typeId = "3535", name = "Notif_OFF_explore_courses_D03_2100", delayMs = 259200000,  hourOfDay = 21, requestCode = 175)
        // With the call above, the delays 259200000, 432000000, 864000000 and 1296000000 ms are 3,
        // 5, 10 and 15 days. Each delay is paired with its own hour and with request codes 175 to
        // 178.
        HomeActivity.scheduleOfferReminder(a, typeId = "3528", name = "Notif_OFF_explore_courses_D05_1800", delayMs = 432000000,  hourOfDay = 18, requestCode = 176)
        HomeActivity.scheduleOfferReminder(a, typeId = "3530", name = "Notif_OFF_explore_courses_D10_2200", delayMs = 864000000,  hourOfDay = 22, requestCode = 177)
        HomeActivity.scheduleOfferReminder(a, typeId = "3532", name = "Notif_OFF_explore_courses_D15_1000", delayMs = 1296000000, hourOfDay = 10, requestCode = 178)

        // 4. Weekly report card (7 days)
        run {
            // The display name is formatted into the title now, so the alarm keeps this value even
            // if the name changes before it fires.
            val displayName = CommonUtil.getDisplayName(a)
            val noti = Intent(a, HomeActivity::class.java)
            noti.putExtra("tab_index", 2)
            val nextNotifScheduleIntent7 = Intent(a, MyNotificationPublisher::class.java)
            nextNotifScheduleIntent7.putExtra("intent", noti)
            nextNotifScheduleIntent7.putExtra("title", String.format("%s, your weekly report card \u2705 \uD83D\uDCC3", displayName))
            nextNotifScheduleIntent7.putExtra("text", "Tap to check how you performed last week.")
            nextNotifScheduleIntent7.putExtra("icon", DrawableIds.course_noti)
            nextNotifScheduleIntent7.putExtra("offlineNotificationTypeID", "3548")
            nextNotifScheduleIntent7.putExtra("offlineNotificationName", "Notif_trig_weekly_report")
            // 174 serves as both the PendingIntent request code and the notification_id extra; the
            // monthly card uses 173.
            val notifID = 174
            nextNotifScheduleIntent7.putExtra("notification_id", notifID)
            val pendingIntentNotif = PendingIntent.getBroadcast(a, notifID, nextNotifScheduleIntent7, 201326592)

            val cDate = Calendar.getInstance()
            // The date is first moved seven days past now, then its day of week is set to
            // Calendar.SUNDAY at 08:00. Seconds are zeroed, but the current milliseconds are kept.
            if (cDate[Calendar.DAY_OF_WEEK] >= 1) {
                cDate.timeInMillis = System.currentTimeMillis() + 604800000
            }
            cDate[Calendar.DAY_OF_WEEK] = 1
            cDate[Calendar.HOUR_OF_DAY] = 8
            cDate[Calendar.MINUTE] = 0
            cDate[Calendar.SECOND] = 0

            val alarmManager = a.getSystemService(ALARM_SERVICE) as AlarmManager
            // Same exact-or-inexact choice as above; the cancel drops any earlier weekly alarm
            // before it is re-armed.
            if (Build.VERSION.SDK_INT >= 31) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.cancel(pendingIntentNotif)
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, cDate.timeInMillis, pendingIntentNotif)
                } else {
                    alarmManager.cancel(pendingIntentNotif)
                    alarmManager.set(AlarmManager.RTC_WAKEUP, cDate.timeInMillis, pendingIntentNotif)
                }
            } else {
                alarmManager.cancel(pendingIntentNotif)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, cDate.timeInMillis, pendingIntentNotif)
            }
        }

        // 5. Monthly report card
        run {
            val displayName = CommonUtil.getDisplayName(a)
            val noti10 = Intent(a, HomeActivity::class.java)
            noti10.putExtra("tab_index", 2)
            val nextNotifScheduleIntent8 = Intent(a, MyNotificationPublisher::class.java)
            nextNotifScheduleIntent8.putExtra("intent", noti10)
            nextNotifScheduleIntent8.putExtra("title", String.format("%s, your monthly report card \u2705 \uD83D\uDCC3", displayName))
            nextNotifScheduleIntent8.putExtra("text", "Tap to check how you performed last month.")
            nextNotifScheduleIntent8.putExtra("icon", DrawableIds.course_noti)
            nextNotifScheduleIntent8.putExtra("offlineNotificationTypeID", "3552")
            nextNotifScheduleIntent8.putExtra("offlineNotificationName", "Notif_trig_monthly_report")
            val notifID2 = 173
            nextNotifScheduleIntent8.putExtra("notification_id", notifID2)
            val pendingIntentNotif5 = PendingIntent.getBroadcast(a, notifID2, nextNotifScheduleIntent8, 201326592)

            val date6 = Calendar.getInstance()
            // Date.month is zero-based like Calendar.MONTH, so adding one targets day 1 of the
            // next month at 10:00. In the last month, the value 12 rolls over to the first month
            // of the next year because Calendar is lenient by default.
            date6[Calendar.MONTH] = date6.time.month + 1
            date6[Calendar.DAY_OF_MONTH] = 1
            date6[Calendar.HOUR_OF_DAY] = 10
            date6[Calendar.MINUTE] = 0
            date6[Calendar.SECOND] = 0

            val alarmManager10 = a.getSystemService(ALARM_SERVICE) as AlarmManager
            if (Build.VERSION.SDK_INT >= 31) {
                if (alarmManager10.canScheduleExactAlarms()) {
                    alarmManager10.cancel(pendingIntentNotif5)
                    alarmManager10.setExact(AlarmManager.RTC_WAKEUP, date6.timeInMillis, pendingIntentNotif5)
                } else {
                    alarmManager10.cancel(pendingIntentNotif5)
                    alarmManager10.set(AlarmManager.RTC_WAKEUP, date6.timeInMillis, pendingIntentNotif5)
                }
            } else {
                alarmManager10.cancel(pendingIntentNotif5)
                alarmManager10.setExact(AlarmManager.RTC_WAKEUP, date6.timeInMillis, pendingIntentNotif5)
            }
        }
    }
}
