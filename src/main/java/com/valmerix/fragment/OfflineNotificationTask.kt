/*
 * Decides whether to refetch offline notifications. With cached offline_data, it fetches if
 * next_notification_index is the last entry, no call date is stored, or that date has expired.
 * With no cached data, only an expired date triggers a fetch.
 */
package com.valmerix.fragment

import android.text.TextUtils
import com.valmerix.util.AnalyticsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class OfflineNotificationTask(private val fragment: LearnFragmentNew) {
    fun run() {
        val data = fragment.prefs2!!.getString("offline_data", "")
        val currentIndex = fragment.learnViewModel.defaultPreferences.getInt("next_notification_index", 0)
        if (!TextUtils.isEmpty(data)) {
            val type = object : TypeToken<ArrayList<Any>>() {}.type
            val list: ArrayList<Any> = Gson().fromJson(data, type)
            // Example: with a four-entry list and a stored index of 3, a fetch happens even when
            // the date is still valid.
            if (currentIndex == list.size - 1 || TextUtils.isEmpty(
                    fragment.learnViewModel.defaultPreferences.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", ""))
                || AnalyticsHelper.isDateExpired(fragment.learnViewModel.defaultPreferences.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", "").toString())
            ) {
                fragment.fetchOfflineNotifications()
            }
        } else if (AnalyticsHelper.isDateExpired(fragment.learnViewModel.defaultPreferences.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", "").toString())) {
            fragment.fetchOfflineNotifications()
        }
    }
}
