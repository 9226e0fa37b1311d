package com.valmerix.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Placeholder receiver of the offline-notification alarm the Learn tab sets; it does nothing until its own receiver is written. */
class OfflineNotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
