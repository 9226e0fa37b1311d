/*
 * Handles three HomeActivity actions picked by clickType: 0 opens the pricing page, 1 opens
 * NotificationActivity, and any other value turns the daily study reminder off. Case 1 names its
 * analytics event after the view pager's current page and then hides the notification badge. The
 * reminder path runs in this order: it cancels the alarm, clears the two reminder preferences,
 * shows a custom toast and finally dismisses activity.reminderDialog.
 */
package com.valmerix.home

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.layout.Y
import com.valmerix.AppResourceIds
import com.valmerix.DrawableIds
import com.valmerix.activity.NotificationActivity
import com.valmerix.databinding.CourseDeletedToastBinding
import com.valmerix.service.DailyStudyReminder
import com.valmerix.util.CommonUtil

class NotificationReminderClickListener(
    val activity: HomeActivity,
    val clickType: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        val activity: HomeActivity = activity
        when (clickType) {
            0 -> {
                // The pricing page is opened before the event name is set and logged, so an
                // exception while opening would skip the log.
                activity.openPricingPage(
                    "SideBar Check Pricing",
                    "LearnNest Pricing"
                )
                activity.sidebarEventName = "sb_Pricing_Plans"
                activity.getHomeViewModel().firebaseAnalytics.logEvent(
                    activity.sidebarEventName!!, null
                )
            }
            1 -> {
                if (!CommonUtil.isOnline(activity)) {
                    androidx.appcompat.widget.j.C(activity)
                } else {
                    val eventName: String
                    // Page index maps to an event: 0 gives LearnScr, 1 MyProfileScr, 2 Store and 3
                    // More. Any other index, such as 4, falls through to
                    // Discuss_Notification_Click.
                    if (activity.binding!!.errorIcon.viewPager.currentItem == 0) {
                        eventName = "LearnScr_notification_icon_click"
                    } else if (activity.binding!!.errorIcon.viewPager.currentItem == 1) {
                        eventName = "MyProfileScr_notif_icon_click"
                    } else if (activity.binding!!.errorIcon.viewPager.currentItem == 2) {
                        eventName = "Store_notifBtn_click"
                    } else if (activity.binding!!.errorIcon.viewPager.currentItem == 3) {
                        eventName = "More_Notif_click"
                    } else {
                        eventName = "Discuss_Notification_Click"
                    }
                    Y.f(activity, eventName, null)
                    activity.startActivity(Intent(activity, NotificationActivity::class.java))
                    // The badge is hidden as soon as the screen is launched.
                    activity.binding!!.errorIcon.notificationBadge.visibility =
                        View.GONE
                }
            }
            else -> {
                activity.getHomeViewModel().firebaseAnalytics.logEvent(
                    "App_reminder_disable_btn",
                    null
                )
                // cancel the scheduled study reminder broadcast
                val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // cancel only matches a PendingIntent equal to the one used when scheduling. That
                // means the same request code and an Intent aimed at DailyStudyReminder; extras
                // are not compared.
                val alarmIntent = PendingIntent.getBroadcast(
                    activity,
                    89764,
                    Intent(activity, DailyStudyReminder::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Cancelling when no matching alarm exists has no effect, so tapping again after
                // disabling does nothing further here.
                alarmManager.cancel(alarmIntent)
                // Two separate synchronous commits: false and no stored time mean no reminder is
                // scheduled.
                activity.getHomeViewModel().defaultPreferences!!
                    .edit()
                    .putBoolean("study_reminder_alarm_set", false)
                    .commit()
                // Removing a key that is already absent leaves the preferences unchanged.
                activity.getHomeViewModel().defaultPreferences!!
                    .edit()
                    .remove("study_reminder_alarm_time")
                    .commit()

                val binding: CourseDeletedToastBinding =
                    CourseDeletedToastBinding.inflate(activity.layoutInflater)
                val toast = Toast(activity)
                // The toast spans the screen width at the top, pushed 100 pixels down.
                toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, 100)
                toast.duration = Toast.LENGTH_LONG
                // The inflated layout becomes the toast's view, so the icon and message set below
                // appear inside it.
                toast.view = binding.rootLayout

                // The tint list recolours the container's background with this single colour for
                // every state.
                val backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#FFFDF6"))
                binding.container.backgroundTintList = backgroundTintList

                val icon = activity.getDrawable(DrawableIds.ic_edit_hand)
                binding.icon.setImageDrawable(icon)

                val message = activity.getString(AppResourceIds.course_practice_deleted)
                binding.messageText.text = message
                // The toast is shown before the dialog is dismissed.
                toast.show()

                // reminderDialog must hold the open dialog or the !! throws. It is dismissed
                // after the toast is shown.
                activity.reminderDialog!!.dismiss()
            }
        }
    }
}
