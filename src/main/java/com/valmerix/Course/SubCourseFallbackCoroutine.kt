/*
 * Opens a fallback course through DiscussNavigator and finishes the sub-course screen, but does
 * nothing when the given id is empty.
 */
package com.valmerix.Course

import android.text.TextUtils
import android.util.Log
import com.valmerix.util.DiscussNavigator

class SubCourseFallbackCoroutine(
    private val activity: SubCourseActivity
) {
    fun execute(fallbackCourseId: String) {
        Log.e("#ccc", "fallbackCourseId" + fallbackCourseId)
        if (!TextUtils.isEmpty(fallbackCourseId)) {
            DiscussNavigator.openCourse(activity.getHostActivity(), fallbackCourseId)
            activity.finish()
        }
    }
}
