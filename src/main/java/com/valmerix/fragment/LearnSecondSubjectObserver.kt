package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.datamodels.CourseDetailsObject

/** Keeps the course details of the older Learn tab's second subject as they arrive. */
class LearnSecondSubjectObserver(private val fragment: LearnFragment) : Observer<CourseDetailsObject> {
    override fun onChanged(value: CourseDetailsObject) {
        fragment.subjects[1] = value
    }
}
