package com.valmerix.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valmerix.R
import com.valmerix.home.HomeActivity

/** Placeholder until the notification issue writes this receiver: the daily study reminder's notification. */
class DailyStudyReminder : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        MyNotificationPublisher.post(context, 89764, "Time to study", "Your daily study time is here. Keep your streak going!",
            R.drawable.ic_valmerix_notification, Intent(context, HomeActivity::class.java))
    }
}
