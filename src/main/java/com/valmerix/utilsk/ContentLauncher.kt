/*
 * Opens content screens and shows short toasts from any activity, through static calls that Java
 * callers can use directly.
 */
package com.valmerix.utilsk

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.valmerix.ui.FlashCardActivityNew

object ContentLauncher {
    /** Opens the flash-card deck [contentId] ("f" content, whose link holds the deck's id). */
    @JvmStatic
    fun openContent(activity: Activity, contentType: String, contentId: String?) {
        // Every content type opens the flash-card screen; contentType and contentId are only
        // passed along as extras, and a null id is passed as is.
        activity.startActivity(
            Intent(activity, FlashCardActivityNew::class.java)
                .putExtra("content_ID", contentId)
                .putExtra("content_TYPE", contentType)
        )
    }

    @JvmStatic
    fun showToast(activity: Activity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
