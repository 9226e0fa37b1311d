/*
 * Gives a ViewPager2 one page per tab title: position 0 is a CourseSubFragment, every other
 * position a VideoFragment for the course id of the host's view model.
 */
package com.valmerix.Course

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.VideoFragment

/** The course page's tabs: the course's chapters, then its videos. */
class CoursePagerAdapter(val activity: FragmentActivity, val tabTitles: List<String>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = tabTitles.size

    /**
     * The cast needs the host activity to be a CourseActivity.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) CourseSubFragment() else VideoFragment.newInstance((activity as CourseActivity).viewModel.courseId)
}
