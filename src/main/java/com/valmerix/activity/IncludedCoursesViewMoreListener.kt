package com.valmerix.activity

import android.view.View
import com.valmerix.fragment.LearnFragmentNew

/** "View N more" of the Learn tab's "unlock with one plan" block: every included course shows. */
class IncludedCoursesViewMoreListener(private val fragment: LearnFragmentNew) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.learnViewModel.firebaseAnalytics.logEvent("Sub_courses_viewmore_click", null)
        // Expand only when the adapter, the course list and a positive size are all
        // present. Otherwise the click is only logged.
        if (fragment.includedCoursesAdapter != null && fragment.learnViewModel.includedCourses != null &&
            fragment.learnViewModel.includedCourseSize > 0
        ) {
            android.support.v4.media.a.c(fragment).viewMore.visibility = View.GONE
            val bindInfinityOption = fragment.learnViewModel.bindInfinityOption!!
            bindInfinityOption.expandedContent.visibility = View.VISIBLE
            val adapter = fragment.includedCoursesAdapter!!
            // Setting maxVisibleItems to the full size makes the adapter show every included
            // course.
            adapter.maxVisibleItems = fragment.learnViewModel.includedCourseSize
            fragment.includedCoursesAdapter!!.notifyDataSetChanged()
            fragment.learnViewModel.firebaseAnalytics.logEvent("Sub_view_more_btn", null)
        }
    }
}
