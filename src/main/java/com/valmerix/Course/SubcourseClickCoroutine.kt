/*
 * On a sub-course tap, prefetches the course listed just after the tapped position, using the
 * user's token.
 */
package com.valmerix.Course

import com.valmerix.asynctask.CoursePrefetchTask
import com.valmerix.util.UserCacheManager

class SubcourseClickCoroutine(
    private val position: Int,
    private val activity: SubCourseActivity
) {
    fun execute() {
        // The course list must already be loaded; the !! throws if the LiveData value or its
        // courses are null.
        val listCourseF = activity.getViewModel().courseDetailsLiveData.value?.getCourses()!!
        val nextCourses = ArrayList<String>()
        // At the last position nextCourses stays empty; a null next entry or course id adds "0"
        // instead.
        if (position + 1 < listCourseF.size) {
            val nextCourse: String? = listCourseF[position + 1]?.getCourseId()
            nextCourses.add(nextCourse ?: "0")
        }
        val userCacheManager = UserCacheManager(activity.getHostActivity())
        val userId = userCacheManager.getToken()
        CoursePrefetchTask(activity.getHostActivity(), userId).fetchCourses(nextCourses)
    }
}
