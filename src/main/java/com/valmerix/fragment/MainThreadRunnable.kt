package com.valmerix.fragment

import android.view.View

/**
 * Applies the category chip at [position] (0 is every category) to the enrolled courses, while
 * fadeContentThenSelect has the list faded out: the chip is marked, the list filtered, and the
 * grid rebuilt for it when the grid is shown.
 */
class MainThreadRunnable(private val fragment: LearnFragmentNew, private val position: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val categories = fragment.userCategories ?: return
        val index = if (position in categories.indices) position else 0
        fragment.selectedCategoryIndex = index
        fragment.bannerPagerAdapter?.let {
            it.selectedPosition = index
            it.notifyDataSetChanged()
        }
        val category = if (index == 0 || categories.isEmpty()) "all" else categories[index].catName
        fragment.checklistAdapter?.selectedCatName = category
        fragment.binding.courseSection.emptyView.visibility = View.GONE
        fragment.learnViewModel.enrolledFilterCourse.value = fragment.filterCoursesByCategory(category)
        if (fragment.learnViewModel.defaultPreferences.getInt("prefferedView", 1) == 2) fragment.refreshCourseGrid()
    }
}
