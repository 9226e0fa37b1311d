/*
 * Renders get-started progress as a done/total label and circular indicator, and decides whether
 * the activation checklist is finished. counts[0] is the completed count; comparing it with
 * activationItems size chooses between hiding the block, showing a congratulations view, or
 * leaving the checklist as is. The USER_ACTIVATION_COMPLETE_NEW preference limits the
 * congratulations view to one showing.
 */
package com.valmerix.fragment

import android.view.View
import android.widget.RelativeLayout
import com.valmerix.util.CommonUtil
import com.google.android.material.progressindicator.CircularProgressIndicator

class GetStartedCountUpdater(
    private val fragment: LearnFragmentNew,
    private val counts: IntArray,
    private val total: Int
) {
    fun update() {
        val f = fragment
        // Example: counts[0]=3 and total=5 give the label 3/5, an indicator max of 5 and progress
        // of 3.
        f.binding.layoutGetStarted.tvDoneCount.text = String.format("%s/%s", counts[0], total)
        (f.binding.layoutGetStarted.progressIndicator as CircularProgressIndicator).max = total
        (f.binding.layoutGetStarted.progressIndicator as CircularProgressIndicator).progress = counts[0]

        // Zero completed steps changes nothing, even when activationItems is empty.
        if (counts[0] != 0) {
            if (counts[0] == f.activationItems.size) {
                if (f.learnViewModel.defaultPreferences.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)) {
                    f.showEmptyState(false)
                } else {
                    f.binding.layoutGetStarted.tvTitle.text = String.format("Congrats %s!", CommonUtil.getUserName(f.activity))
                    f.binding.layoutGetStarted.tvSubtitle.text = CommonUtil.fromHtml(String.format("You\u2019re all set for your %s preparation<br>Happy learning with ValmeRix!",
                        f.learnViewModel.catNameEnrolled))
                    (f.binding.layoutGetStarted.rlProgressLayout as RelativeLayout).visibility = View.GONE
                    (f.binding.layoutGetStarted.rvGetStarted as androidx.recyclerview.widget.RecyclerView).visibility = View.GONE
                    f.binding.layoutGetStarted.stepsHeader.visibility = View.GONE
                    f.binding.layoutGetStarted.stepsFooter.visibility = View.GONE
                    f.binding.layoutGetStarted.completedView.visibility = View.VISIBLE
                    // Completion is recorded in the field, the state map and preferences, so the
                    // next update hides the block instead of congratulating again.
                    f.isActivationComplete = true
                    f.activationStates!!["USER_ACTIVATION_COMPLETE_NEW"] = true
                    f.learnViewModel.defaultPreferences.edit().putBoolean("USER_ACTIVATION_COMPLETE_NEW", true).apply()
                }
            } else if (counts[0] > f.activationItems.size) {
                // A count above the item total is treated as finished, skipping the
                // congratulations view.
                f.learnViewModel.defaultPreferences.edit().putBoolean("USER_ACTIVATION_COMPLETE_NEW", true).apply()
                f.showEmptyState(false)
            }
        }
    }
}
