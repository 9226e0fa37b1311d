package com.valmerix.activity

import android.content.Intent
import android.view.View
import com.valmerix.callback.ItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The plans screen's Practice & Revise sheet (ClickHandler 2): mode 0 opens PracticeReviseActivity for
 * the tapped course of the fragment's unattemptedCourses, remembered as the practice course, and closes
 * the sheet.
 */
class PlanCourseCallback(private val mode: Int, private val fragment: PlansPurchaseFragment, private val sheet: BottomSheetDialog) :
    ItemClickListener {
    override fun onItemClick(position: Int, view: View) {
        if (mode != 0) return
        val course = fragment.unattemptedCourses[position]
        fragment.getSubscriptionViewModel().defaultPreferences.edit()
            .putString("practiceReviseCourseId", course.courseId)
            .putString("practiceReviseCourseName", course.title)
            .putString("practiceReviseCourseImage", course.image).apply()
        fragment.startActivity(
            Intent(fragment.requireActivity(), PracticeReviseActivity::class.java)
                .putExtra("courseId", course.courseId).putExtra("courseName", course.title)
        )
        sheet.dismiss()
    }
}
