package com.valmerix.Course

import android.view.View
import com.valmerix.fragment.LearnFragmentNew

/** "Practice an unattempted test" of the Learn tab's other options (mode 8): a test of the first enrolled course starts. */
class OtherOptionClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val course = fragment.enrolledCourses?.firstOrNull() ?: return
        fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_otherOpt_unattempted_test", null)
        fragment.fetchUnattemptedTest(course.courseId)
    }
}
