package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.datamodels.CourseDetailsObject

/** Keeps the course details of the older Learn tab's subject at [index] (0, the first) as they arrive. */
class LearnFirstSubjectObserver(private val fragment: LearnFragment, private val index: Int) : Observer<CourseDetailsObject> {
    override fun onChanged(value: CourseDetailsObject) {
        fragment.subjects[index] = value
    }
}
