/*
 * Opens the tapped partner course through DiscussNavigator after logging the click. A position
 * outside courses, or an item that is not a Course, is ignored and nothing is logged.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Course
import com.valmerix.util.DiscussNavigator

/** A partner course tapped (mode 0): it opens. */
class PartnerCourseClickListener(private val mode: Int, private val fragment: LearnFragmentNew, private val courses: List<*>) : ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        val course = courses.getOrNull(position) as? Course ?: return
        fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_PartnerCourses_click", null)
        DiscussNavigator.openCourse(fragment.activity, course.courseId)
    }
}
