/*
 * Sets the view model's courseCompleted flag from the CourseProgress in input. collect does
 * nothing while input is null.
 */
package com.valmerix.Course

import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.CourseProgress

class ProgressStateCollector(private val activity: CourseActivity) {
    var input: CourseProgress? = null

    fun collect() {
        input?.let {
            val allCount = it.testCount + it.docCount
            val attemptedCount = it.attemptedTestCount + it.viewedDocCount
            // Incomplete unless every test and doc has been attempted or viewed. With no tests
            // attempted, a full view count alone completes it.
            if (allCount == attemptedCount) {
                if (it.attemptedTestCount > 0) {
                    val totalScore = activity.viewModel.defaultPreferences.getFloat(AppConstants.COURSE_SCORE_PREFIX + activity.viewModel.courseId, 0f)
                    // The average score is truncated before comparing to 50. For example, a stored
                    // total of 249 over 5 tests gives 49.8, truncated to 49, so the course is not
                    // completed.
                    if ((totalScore / it.attemptedTestCount).toInt() < 50) {
                        activity.viewModel.courseCompleted.value = false
                    } else {
                        activity.viewModel.courseCompleted.value = true
                    }
                } else {
                    activity.viewModel.courseCompleted.value = true
                }
            } else {
                activity.viewModel.courseCompleted.value = false
            }
        }
    }
}
