/*
 * Caches the course list as JSON under included_category_course_learn, then writes the current
 * time in milliseconds under GETCATCOURSE_API_TIME and applies it.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil
import com.google.gson.Gson

class IncludedCoursesSaver(
    private val fragment: LearnFragmentNew,
    private val courses: List<Course>
) {
    fun save() {
        CommonUtil.saveCachedData(fragment.requireActivity(), "included_category_course_learn",
            Gson().toJson(courses))
        androidx.compose.foundation.text.w.c(fragment).putLong("GETCATCOURSE_API_TIME", System.currentTimeMillis()).apply()
    }
}
