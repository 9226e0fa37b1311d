package com.valmerix.Course

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valmerix.fragment.CourseSubFragment

/** The course page's tabs: one list of the course's chapters per title. */
class CoursePagerAdapter(activity: FragmentActivity, val tabTitles: List<String>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = tabTitles.size

    override fun createFragment(position: Int): Fragment = CourseSubFragment()
}
