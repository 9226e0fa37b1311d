/*
 * Handles a button on a half-screen bottom sheet. Depending on openPlayStore, it either opens this
 * app's Play Store page through a VIEW intent or switches the home screen to its download tab by
 * simulating a click on it. In both cases it then logs the same analytics event and closes the
 * sheet.
 */
package com.valmerix.home

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class HalfScreenPopClickListener(
     val openPlayStore: Boolean,
    val activity: HomeActivity,
   val dialog: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (openPlayStore) {
            // Any exception from starting the VIEW intent is caught, so the event below is still
            // logged and the sheet is still dismissed.
            try {
                val appPackageName = "com.valmerix"
                activity.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            } catch (e: Exception) {
            }
        } else {
            activity.binding!!.loginOtpText.downloadTab.performClick()
        }
        activity.getHomeViewModel().firebaseAnalytics.logEvent(
            "half_screen_pop_switch_download_click",
            null
        )
        dialog.dismiss()
    }

}
