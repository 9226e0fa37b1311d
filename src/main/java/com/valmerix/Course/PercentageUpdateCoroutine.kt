/*
 * Loads the base course and returns without saving anything if it is missing. Only the first entry
 * with this course id is updated, the hierarchy is recalculated only while the course is not
 * marked completed, and the base course is saved before the live course object is updated and
 * saved.
 */
package com.valmerix.Course

import android.content.ContentResolver
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import kotlin.math.roundToInt

// Writes the current progress of this course into its entry in the base course, then into the course itself.
suspend fun updateBasePercentage(viewModel: CourseViewModeln, resolver: ContentResolver, percentage: Float) {
    var percentageTemp = percentage
    val courseDetailsObject = viewModel.getCourseFromDb(resolver, viewModel.baseCourseId)
        ?: return

    var courseList: ArrayList<Course>? = courseDetailsObject.courses
    if ((courseList?.size ?: 0) > 0) {
        courseList = courseDetailsObject.courses
        val size = courseList?.size ?: 0
        var i = 0
        while (i < size) {
            val course = courseList!![i]
            if (course.courseId == viewModel.courseId) {
                course.isMarkedCompleted = viewModel.markedCompletedLiveData.value
                course.attemptedScore = viewModel.scoreLiveData.value ?: 0f
                // roundToInt rounds halves up, so 66.5 becomes 67.
                course.percentage = percentageTemp.roundToInt()
                course.progress = viewModel.viewedDocVid + viewModel.attemptedTests
                val videoCount = course.videoCount
                val testCount = course.testCount
                // The total is the sum of the pdf, video and test counts, for example 3 + 4 + 2 =
                // 9.
                course.totalCount = course.pdfCount + videoCount + testCount
                courseList.set(i, course)
                break
            }
            i++
        }

        courseDetailsObject.courses = courseList
        
        if (!viewModel.markedCompletedLiveData.value!!)
            viewModel.updateHierarchy(
                courseDetailsObject,
                resolver,
                percentageTemp
            )
        viewModel.saveCourseAsync(
            courseDetailsObject,
            resolver
        )
    }
    // This part still runs when the base course has no entries.
    val courseObject = viewModel.courseDetailsLiveData.value
    courseObject?.course?.isMarkedCompleted = viewModel.markedCompletedLiveData.value
    courseObject?.course?.percentage = percentageTemp.roundToInt()
    courseObject?.course?.viewedDOCVid = viewModel.viewedDocVid
    courseObject?.course?.attemptedTests = viewModel.attemptedTests
    courseObject?.course?.attemptedScore = viewModel.scoreLiveData.value ?: 0f
    viewModel.saveCourse(courseObject, resolver)
}
