/*
 * Handles a notification-schedule response. On HTTP 200 it records the call date, removes
 * duplicates from the returned list, saves it as JSON under offline_data in prefs2, and sets an
 * alarm for the first entry. The alarm fires a one-shot broadcast to OfflineNotificationPublisher
 * carrying that entry's fields, and next_notification_index is set to 1. If the entry has no
 * schedule date, or its date fails to parse, scheduleNext on a new OfflineNotificationPublisher
 * runs instead.
 */
package com.valmerix.fragment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.valmerix.service.OfflineNotificationPublisher
import com.valmerix.util.OfflineNotificationObject
import com.google.gson.Gson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import retrofit2.Response

/**
 * Callback for scheduling offline notifications after API response.
 * Schedules local notifications based on server-provided timing data.
 */
class OfflineNotificationScheduler(
    private val fragment: LearnFragmentNew
) : Function1<Response<*>, Unit> {

    override fun invoke(response: Response<*>) {
        // Any other status code leaves preferences and alarms unchanged.
        if (response.code() == 200) {
            // Uses the default locale, unlike the parser below.
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val date = Date()
            fragment.learnViewModel.defaultPreferences.edit()
                .putString("OFFLINE_NOTIFIACTION_API_CALL_DATE", formatter.format(date))
                .apply()

            val it = response.body() as OfflineNotificationObject?
            val format = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            it?.let { notificationData ->
                if (fragment.isAdded && notificationData.notifications != null && notificationData.notifications!!.isNotEmpty()) {
                    // Reached only when the fragment is added and the list is non-empty. The set
                    // removes duplicates by equals and keeps first-seen order, so [A, B, A]
                    // becomes [A, B]. The set holds its own references, so clearing the original
                    // list loses nothing.
                    val hs = LinkedHashSet(notificationData.notifications)
                    notificationData.notifications?.clear()
                    notificationData.notifications = ArrayList(hs)

                    val data = Gson().toJson(notificationData.notifications)

                    fragment.prefs2!!.edit().putString("offline_data", data).apply()
                    try {
                        // Index 0 exists because of the non-empty check above.
                        val obj = notificationData.notifications!![0]
                        fragment.learnViewModel.defaultPreferences.edit()
                            .putInt("next_notification_index", 1).apply()
                        // The buttons list is optional, as the check below shows.
                        notificationData.notifications!![0].notificationButtons?.size
                        obj.notificationButtons?.size
                        val intent = Intent(fragment.activity, OfflineNotificationPublisher::class.java)
                        intent.putExtra("link", obj.link)
                        intent.putExtra("desc", obj.desc)
                        intent.putExtra("title", obj.title)
                        intent.putExtra("image", obj.image)
                        intent.putExtra("type", obj.type)
                        intent.putExtra("notiTypeId", obj.notiTypeId)
                        intent.putExtra("name", obj.name)
                        if (obj.notificationButtons != null && obj.notificationButtons!!.size != 0)
                            intent.putExtra("notificationsButtons", obj.notificationButtons)

                        var date1: Date? = null
                        if (obj.scheduleDate != null) {
                            // The pattern uses a 12-hour clock with an AM/PM marker in Locale.US.
                            // Text that does not match throws ParseException, which the catch
                            // handles.
                            date1 = format.parse(obj.scheduleDate)
                        }
                        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                        // Request code 600 with an intent for the same component matches an
                        // earlier alarm's PendingIntent, so the cancel below removes that alarm
                        // before a new one is set.
                        val pendingIntent = PendingIntent.getBroadcast(fragment.activity, 600, intent, flags)

                        var alarmManager: AlarmManager? = null
                        // With no activity, no alarm is set and scheduleNext is not called,
                        // although the list is already saved.
                        if (fragment.activity != null)
                            alarmManager = fragment.requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        if (alarmManager != null) {
                            alarmManager.cancel(pendingIntent)
                            // Without a schedule date, the earlier alarm is still cancelled and the
                            // next entry's alarm is set instead.
                            if (date1 != null) {
                                // RTC_WAKEUP fires at the parsed wall-clock time and wakes the
                                // device.
                                alarmManager.set(AlarmManager.RTC_WAKEUP, date1.time, pendingIntent)
                            } else OfflineNotificationPublisher().scheduleNext(fragment.requireActivity())
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        OfflineNotificationPublisher().scheduleNext(fragment.requireActivity())
                    }
                }
            }
        }
    }
}
