/*
 * When the intent carries a non-empty TIMER_NOT extra, this sets IS_RUNNING to 1 in the model's
 * default preferences and calls cancel(6432) on the model's nm; a null intent, no extras, or an
 * absent or empty extra leaves everything unchanged.
 */
package com.valmerix.viewmodels

import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils

internal fun cancelNotifications(intent: Intent?, model: HomeViewModel) {
    if (intent != null && intent.extras != null) {
        val stringBundle: String? = intent.extras!!.getString("TIMER_NOT", "")
        if (!TextUtils.isEmpty(stringBundle)) {
            val editor: SharedPreferences.Editor? = model.defaultPreferences.edit()
            editor?.putInt("IS_RUNNING", 1)?.apply()
            model.nm.cancel(6432)
        }
    }
}
