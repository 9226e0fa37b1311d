package com.valmerix.fragment

import com.valmerix.datamodels.CourseDictionary
import com.valmerix.util.CommonUtil
import com.google.gson.Gson

/**
 * Keeps the enrolled courses offline ("enrolled_courses") and their categories and subject data
 * in the preferences (CAT_ARRAYLIST, CAT_SEG_DATA): what loadEnrolledCourseFromDB reads back offline.
 */
class SaveEnrolledCoursesTask(private val fragment: LearnFragmentNew, private val data: CourseDictionary) {
    fun run() {
        val activity = fragment.activity ?: return
        val gson = Gson()
        CommonUtil.saveCachedData(activity, "enrolled_courses", gson.toJson(data.courses ?: emptyList<Any>()))
        fragment.learnViewModel.defaultPreferences.edit()
            .putString("CAT_ARRAYLIST", gson.toJson(data.userCategoriesOfInterest ?: emptyList<Any>()))
            .putString("CAT_SEG_DATA", gson.toJson(data.catsegrationddataList ?: emptyList<Any>()))
            .apply()
    }
}
