package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.util.DiscussNavigator
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A course picked in the get-started course sheet: it opens and the join-a-course step counts as done. */
class CourseRecommendListener(
    private val dialog: BottomSheetDialog,
    private val fragment: LearnFragmentNew,
    private val index: Int
) : ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        val courses = fragment.enrolledCourses ?: return
        if (position < 0 || position >= courses.size || !fragment.isAdded) return
        fragment.learnViewModel.defaultPreferences.edit().putBoolean("user_activation_course", true).apply()
        dialog.dismiss()
        DiscussNavigator.openCourse(fragment.requireActivity(), courses[position].courseId)
    }
}
