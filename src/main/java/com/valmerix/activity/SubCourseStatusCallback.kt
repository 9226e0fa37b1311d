package com.valmerix.activity

import com.valmerix.Course.SubCourseActivity

/** Carries the sub-course page to the task (CourseRunnable 2) that reports the user's status to it. */
class SubCourseStatusCallback(val activity: SubCourseActivity)
