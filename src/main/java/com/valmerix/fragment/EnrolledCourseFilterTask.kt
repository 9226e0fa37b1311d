/*
 * Applies the chosen category and interest filter to a LearnFragmentNew's enrolled-course list. It
 * first hides the empty view and shows the course container. When isCourseLoaded is set it only
 * refreshes the grid; otherwise it filters, drops duplicate ids and posts the result to the view
 * model. The analytics event is logged on both paths.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.datamodels.Course
import java.util.ArrayList
import java.util.HashSet

class EnrolledCourseFilterTask(
    val fragment: LearnFragmentNew,
    val categoryIndex: Int,
    val interestIndex: Int
) : Runnable {

    override fun run() {
        with(fragment) {
            if (binding.myCourses.emptyView.visibility == View.VISIBLE) {
                binding.myCourses.emptyView.visibility = View.GONE
            }
            binding.myCourses.courseContainer.visibility = View.VISIBLE

            if (isCourseLoaded) {
                refreshCourseGrid()
            } else {
                // Index 0 means all categories; any other index reads userCategories, which must
                // be non-null and hold that index.
                val selectedCategory = if (categoryIndex == 0) "all" else {
                    userCategories!![categoryIndex].catName
                }
                // A missing interest list or entry falls back to an empty interest name.
                val interestName = learnViewModel.seggregateCategories.value?.get(interestIndex)?.catName ?: ""
                val filteredCourses = filterCoursesByCategoryAndSubject(selectedCategory, interestName)
                // Keep only the first course for each id
                val seenIds = HashSet<Any?>()
                val uniqueCourses = ArrayList<Course>()
                for (course in filteredCourses) {
                    // HashSet.add returns false for an id already seen, so ids [5, 7, 5] keep the
                    // first 5 and the 7, in their original order.
                    if (seenIds.add(course.courseId)) {
                        uniqueCourses.add(course)
                    }
                }
                // postValue hands the list to LiveData observers on the main thread, so this
                // runnable may run on another thread.
                learnViewModel.enrolledFilterCourse.postValue(uniqueCourses)
                checklistAdapter!!.defaultSelectedPosition = false
                androidx.compose.foundation.layout.Y.e(1, binding.myCourses.courseList)
                checklistAdapter!!.selectedCatName = if (categoryIndex == 0) "all" else userCategories!![categoryIndex].catName
            }

            learnViewModel.firebaseAnalytics.logEvent("LearnScr_myCourse_subFltr_click", null)
        }
    }
}
