/*
 * Handles exit-dialog buttons by action code. Action 0 logs a continue event and closes the exit
 * dialog. Action 1 logs a share event and opens the refer-and-earn bottom sheet under the tag
 * ReferEarn. Any other value marks the action as user-triggered and hands it off to the activity.
 */
package com.valmerix.home

import android.view.View
import com.valmerix.fragment.ReferEarnBottomSheet

class HomeExitDialogListener(val activity: HomeActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.getHomeViewModel().firebaseAnalytics.logEvent("Act_streaks_Exitpop_continue", null)
                activity.exitDialog!!.dismiss()
            }

            1 -> {
                activity.eventName = "sb_ShareApp_and_Earn"
                activity.getHomeViewModel().firebaseAnalytics.logEvent(activity.eventName!!, null)
                ReferEarnBottomSheet().show(
                    activity.supportFragmentManager, "ReferEarn"
                )
            }

            else -> {
                // The flag is set before handleUserTrigger() is called, so the activity can read
                // it while handling the trigger.
                activity.isUserTriggered = true
                activity.handleUserTrigger()
            }
        }
    }

}
