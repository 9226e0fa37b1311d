package com.valmerix.adapter

import android.content.Intent
import com.valmerix.Course.CourseActivity
import com.valmerix.Course.CourseViewModeln
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.viewmodels.CourseDataViewModel

/**
 * A course row's fetched details (asked by [requester]): they are kept in the offline course table and the
 * course's page opens, showing that copy at once.
 */
class CourseListCallback(val adapter: CourseListAdapter, val course: Course, val requester: CourseDataViewModel) {
    fun onCourseData(details: CourseDetailsObject) {
        CourseViewModeln.store(details, adapter.context.contentResolver)
        adapter.context.startActivity(Intent(adapter.context, CourseActivity::class.java).putExtra("courseId", course.courseId))
    }
}
