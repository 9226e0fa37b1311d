/*
 * Wraps the view model's suspending getFilteredList call so that it can run from a coroutine.
 */
package com.valmerix.Course

class SubCourseViewModelCoroutine(private val activity: SubCourseActivity) {
    suspend fun execute() {
        activity.getViewModel().getFilteredList()
    }
}
