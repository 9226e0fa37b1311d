/*
 * Waits one second, then sends the local "user_activated" broadcast with option
 * user_activation_read_doc, but only if that flag is not yet set in prefs. Setting the flag
 * afterwards stops later calls from sending it again. Cancelling the coroutine during the delay
 * skips everything.
 */
package com.valmerix.contentLearn

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.delay

internal class SendContentAttemptedBroadcastCoroutine(
    private val activity : DocViewerActivity
) {

    suspend operator fun invoke() {
        delay(1000)
        Log.e(activity.logTag, "sent broadcast from content page")
        if (!activity.prefs!!.getBoolean("user_activation_read_doc", false)) {
            val intent = Intent("user_activated")
            intent.putExtra("option", "user_activation_read_doc")
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)

            activity.prefs!!.edit().putBoolean("user_activation_read_doc", true)
                .apply()
        }
    }
}
