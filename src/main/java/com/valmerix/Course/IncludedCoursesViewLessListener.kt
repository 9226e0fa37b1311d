package com.valmerix.Course

import android.view.View
import com.valmerix.DrawableIds
import com.valmerix.fragment.LearnFragmentNew

/** "View less" of the Learn tab's "unlock with one plan" block: back to nine courses. */
class IncludedCoursesViewLessListener(private val fragment: LearnFragmentNew) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            learnViewModel.bindInfinityOption!!.layoutViewLess.visibility = View.VISIBLE
            learnViewModel.bindInfinityOption!!.layoutViewMore.visibility = View.GONE
            learnViewModel.firebaseAnalytics.logEvent("Sub_courses_viewless_click", null)
            // Five or fewer courses leave both toggles as set above; 6 to 9 hide "view
            // less"; above 9 the rest is counted, so 12 courses give "View 3 more".
            if (learnViewModel.includedCourseSize > 5) {
                if (learnViewModel.includedCourseSize <= 9) {
                    android.support.v4.media.a.c(this).layoutViewLess.visibility = View.GONE
                } else {
                    android.support.v4.media.a.c(this).let {
                        it.tvViewMore.text =
                            String.format(
                                "View %s more", learnViewModel.includedCourseSize - 9
                            )
                    }
                }
            }
            android.support.v4.media.a.c(this).tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, DrawableIds.ic_arrow_down, 0
            )
            // Collapses to nine rows whatever the count; notify so the list redraws with
            // the new limit.
            includedCoursesAdapter!!.maxVisibleItems = 9
            includedCoursesAdapter!!.notifyDataSetChanged()
            learnViewModel.firebaseAnalytics.logEvent("Sub_view_less_btn", null)
        }
    }
}
