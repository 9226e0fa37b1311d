package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.BsdBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A course picked in the practice-test sheet: the sheets close, the attempt-a-test step counts as
 * done and the course's unattempted test is fetched and started.
 */
class EnrolledCourseSheetListener(
    private val sheetBinding: BsdBinding,
    private val enrolledSheet: BottomSheetDialog,
    private val fragment: LearnFragmentNew,
    private val attemptedTest: BottomSheetDialog
) : ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        val courses = fragment.enrolledCourses ?: return
        if (position < 0 || position >= courses.size) return
        enrolledSheet.dismiss()
        attemptedTest.dismiss()
        fragment.learnViewModel.defaultPreferences.edit().putBoolean("user_activation_attempt_test", true).apply()
        fragment.fetchUnattemptedTest(courses[position].courseId)
    }
}
