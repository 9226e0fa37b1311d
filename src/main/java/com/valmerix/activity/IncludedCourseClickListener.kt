/*
 * Opens a tapped course from the Learn tab for a subscribed user: the tap's position is
 * range-checked against the course list, and the course opens by its id, after which the click is
 * logged.
 */
package com.valmerix.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Course
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.util.DiscussNavigator

/** A course of the Learn tab's "unlock with one plan" block tapped (mode 1): a subscriber's course opens. */
class IncludedCourseClickListener(
    val mode: Int,
    val fragment: LearnFragmentNew,
    val courses: List<*>
) : ItemClickListener {

    override fun onItemClick(position: Int, view: View?) {
        // A position of -1, or one past the list's end, does nothing.
        if (position > -1 && position < courses.size) {
            val userData = fragment.learnViewModel.getUserData()
            if (userData != null && userData.isSubscribed()) {
                val activity: FragmentActivity = fragment.requireActivity()
                // The untyped list's element is cast to Course; any other element type throws
                // ClassCastException.
                val courseId = (courses[position] as Course).getCourseId()
                DiscussNavigator.openCourse(activity, courseId)
                fragment.learnViewModel.getFirebaseAnalytics().logEvent("Sub_courses_for_you_click", null)
            }
        }
    }
}
