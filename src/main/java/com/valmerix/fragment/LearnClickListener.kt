/*
 * Handles two clicks on LearnFragmentNew, chosen by mode: 0 logs an analytics event and opens
 * JoinNewCourseActivity with every course and the category courses listed and no default
 * selection, while any other mode hides the recommend card.
 */
package com.valmerix.fragment

import android.content.Intent
import android.view.View
import com.valmerix.activity.JoinNewCourseActivity

/** Mode 0: "add more courses" opens the course list to join from; mode 1 closes the would-you-recommend card. */
class LearnClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) {
            fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_add_more_courses_click", null)
            fragment.startActivity(
                Intent(fragment.requireActivity(), JoinNewCourseActivity::class.java)
                    .putExtra("default_selection", false)
                    .putExtra("show_all_courses", true)
                    .putExtra("show_category_courses", true)
            )
        } else {
            // Any mode other than 0 ends here, not just 1.
            fragment.binding.recommendScale.visibility = View.GONE
        }
    }
}
