package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.datamodels.CourseDetailsObject

/** Keeps the course details of the older Learn tab's third subject as they arrive. */
class LearnThirdSubjectObserver(private val fragment: LearnFragment) : Observer<CourseDetailsObject> {
    override fun onChanged(value: CourseDetailsObject) {
        fragment.subjects[2] = value
    }
}
