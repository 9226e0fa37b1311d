/*
 * On a tap, maps the row position to a key and then to a course in the view model. It moves the
 * course id to the end of the recent-courses set, stored as JSON in preferences. It then records
 * the position as the last click, logs an event and opens the course.
 */
package com.valmerix.fragment

import android.text.TextUtils
import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.constant.AppConstants
import com.valmerix.util.DiscussNavigator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * An enrolled course tapped (mode 1): it opens; it is remembered as recently opened
 * (RECENT_COURSES_KEY) and as the last click, so onResume moves it to the front.
 */
class CourseItemClickListener(private val mode: Int, private val fragment: LearnFragmentNew, private val courses: List<*>) : ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        val model = fragment.learnViewModel
        // A position with no key, or a key with no course, does nothing.
        val key = model.keys.getOrNull(position) ?: return
        val course = model.courseHAshList[key] ?: return
        val prefs = model.defaultPreferences
        val json = prefs.getString(AppConstants.RECENT_COURSES_KEY, "")
        val recent: LinkedHashSet<String> = if (TextUtils.isEmpty(json)) LinkedHashSet()
        else Gson().fromJson(json, object : TypeToken<LinkedHashSet<String>>() {}.type)
        // Removing and then adding moves the id to the end of the insertion order. For example,
        // [a, b, c] with a tapped becomes [b, c, a].
        recent.remove(course.courseId)
        recent.add(course.courseId)
        prefs.edit().putString(AppConstants.RECENT_COURSES_KEY, Gson().toJson(recent)).apply()
        model.lastClickedCourse = position
        model.firebaseAnalytics.logEvent("LearnScr_myCourse_click", null)
        DiscussNavigator.openCourse(fragment.activity, course.courseId)
    }
}
