/*
 * Handles navigation clicks by action code. Action 0 opens the recommended-documents screen and
 * closes the exit dialog. Action 1 opens unattempted tests through CommonUtil with the default
 * preferences. Action 2 opens purchases when connected. Any other value dismisses reminderDialog
 * through ?., so a null dialog is skipped rather than throwing as in HomeMenuClickListener.
 */
package com.valmerix.home

import android.content.Intent
import android.view.View
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil

class HomeNavClickListener(val activity: HomeActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Starts the recommended-documents screen first, then logs the level-up exit pop-up
            // continue event and dismisses exitDialog, which must be non-null.
            0 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        RecommendedDocActivity::class.java
                    )
                )
                activity.getHomeViewModel().firebaseAnalytics.logEvent("Act_levelup_Exitpop_continue", null)
                activity.exitDialog!!.dismiss()
            }

            1 -> {
                // The event name is kept on the activity in eventName and then logged from there.
                activity.eventName = "sb_My_Unattempted_Tests"
                activity.getHomeViewModel().firebaseAnalytics.logEvent(activity.eventName!!, null)
                CommonUtil.openUnattemptedTests(
                    activity,
                    activity.getHomeViewModel().defaultPreferences!!
                )
            }

            2 -> {
                // When offline, the click ends after this call, and no event is logged.
                if (!CommonUtil.isConnected(activity)) {
                    androidx.appcompat.widget.j.C(activity)
                    return
                }
                activity.eventName = "sb_My_Purchases"
                activity.getHomeViewModel().firebaseAnalytics.logEvent(
                    activity.eventName!!,
                    null
                )
                activity.startActivity(
                    Intent(activity, MyPurchasesActivityK::class.java)
                )
            }

            else ->  activity.reminderDialog?.dismiss()
        }
    }
}
