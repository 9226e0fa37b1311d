/*
 * Handles the buttons of a CommonDialog2 on HomeActivity: each button logs its own analytics event
 * through the home view model, and the positive one also starts a view intent for a store page.
 */
package com.valmerix.home

import android.content.Intent
import android.net.Uri
import com.valmerix.commondialog.CommonDialog2

/** The "Switch App" dialog: the positive button opens the main app's store page. */
class HomeRemoteDialogListener(private val activity: HomeActivity) : CommonDialog2.CommonDialogListener {
    override fun onPositiveClick() {
        activity.getHomeViewModel().firebaseAnalytics.logEvent("sb_Switch_App_click", null)
        // An exception from startActivity, such as no app handling the view intent, is only
        // printed, so the tap does not crash the screen.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNegativeClick() {
        activity.getHomeViewModel().firebaseAnalytics.logEvent("sb_Switch_App_cancel", null)
    }
}
