package com.valmerix.adapter

import androidx.lifecycle.Observer
import com.valmerix.datamodels.CourseDetailsObject

/** Hands a course row's fetched details to its [callback]. */
class CourseListObserver(private val callback: CourseListCallback) : Observer<CourseDetailsObject> {
    override fun onChanged(value: CourseDetailsObject) = callback.onCourseData(value)
}
