package com.valmerix.util

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.valmerix.Course.CourseActivity
import com.valmerix.activity.QuestionActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.WebViewActivity

/** Opens the screen for an item picked in a list: a course, a test, a discussion or a link. */
object DiscussNavigator {

    /** Opens course [courseId]; nothing happens without an activity or an id. */
    @JvmStatic
    fun openCourse(activity: Activity?, courseId: String?) {
        if (activity == null || TextUtils.isEmpty(courseId)) return
        activity.startActivity(Intent(activity, CourseActivity::class.java).putExtra("courseId", courseId))
    }

    /** Opens the content of a purchased course. */
    @JvmStatic
    fun openContent(activity: Activity, courseId: String) = openCourse(activity, courseId)

    /** Starts test [testId] of course [courseId] in category [categoryId]. */
    @JvmStatic
    fun openTest(testId: String?, activity: Activity, courseId: String?, categoryId: String?) {
        if (TextUtils.isEmpty(testId)) return
        activity.startActivity(
            Intent(activity, TestActivity::class.java)
                .putExtra("quizId", testId).putExtra("courseId", courseId).putExtra("catId", categoryId)
        )
    }

    /** Starts test [testId] named [testName]. */
    @JvmStatic
    fun openTest(activity: Activity, testId: String?, courseId: String?, testName: String?) {
        if (TextUtils.isEmpty(testId)) return
        activity.startActivity(
            Intent(activity, TestActivity::class.java)
                .putExtra("quizId", testId).putExtra("courseId", courseId).putExtra("quizName", testName)
        )
    }

    /** Opens the discussion (question and answers) [targetId]. */
    @JvmStatic
    fun openDiscussion(activity: Activity, targetId: Any?, source: String, link: String?) {
        if (targetId == null) return
        activity.startActivity(
            Intent(activity, QuestionActivity::class.java)
                .putExtra("questionId", targetId.toString()).putExtra("source", source).putExtra("link", link)
        )
    }

    /** Opens [link] in the app's web view. */
    @JvmStatic
    fun openLink(activity: Activity, link: String?) {
        if (TextUtils.isEmpty(link)) return
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", link))
    }
}
