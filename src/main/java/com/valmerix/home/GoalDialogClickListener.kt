/*
 * Handles the two buttons of a goal bottom sheet on the home screen. Action 0 saves the activity's
 * selected challenge time and a pop-up flag in the view model's default preferences, then confirms
 * with a toast and closes the sheet. Any other action opens the FAQ screen and closes the sheet.
 */
package com.valmerix.home

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.valmerix.activity.FAQActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class GoalDialogClickListener(
    val activity: HomeActivity,
   val dialog: BottomSheetDialog, val action: Int ) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Both writes use apply(), so they are queued asynchronously. The time is read
                // from the activity's selectedChallengeTime when the button is clicked.
                activity.getHomeViewModel().defaultPreferences!!.edit().putInt(
                    "SEVEN_DAY_CHALLENGE_SELECTED_TIME",
                    activity.selectedChallengeTime
                ).apply()
                activity.getHomeViewModel().defaultPreferences!!.edit()
                    .putBoolean(
                        "IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP",
                        true
                    ).apply()
                // The toast and dismissal are skipped when the activity is finishing or destroyed,
                // but the preferences above are written either way.
                if (!activity.isFinishing && !activity.isDestroyed()) {
                    Toast.makeText(
                        activity,
                        "Goal set successfully.",
                        Toast.LENGTH_SHORT
                    ).show()
                    dialog.dismiss()
                }
            }

            else -> {
                activity.startActivity(
                    Intent(activity, FAQActivity::class.java)
                )
                dialog.dismiss()
            }
        }
    }

}
