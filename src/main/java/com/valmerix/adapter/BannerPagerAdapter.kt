/*
 * Shows groups of courses as learn rows, each with the group name over a comma-separated list of
 * its course titles; no row-click listener is passed to LearnRowAdapter.
 */
package com.valmerix.adapter

import androidx.fragment.app.FragmentActivity
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.GridViewCourse

/** The enrolled courses as a grid of groups (All, then one per category or subject); visibleCount groups show. */
class BannerPagerAdapter(
    val activity: FragmentActivity,
    val context: FragmentActivity,
    private val groups: ArrayList<GridViewCourse>,
    val categories: ArrayList<CourseDictionary.UserCategoriesOfInterest>,
    val hasAllCoursesCategory: Boolean
) : LearnRowAdapter<GridViewCourse>(null) {
    /**
     * Starts at 0, so nothing shows until a caller raises it and calls refresh(). For example,
     * with 5 groups and visibleCount 3, rows() returns the first three; a count above 5 yields all
     * five.
     */
    var visibleCount = 0

    override fun rows(): List<GridViewCourse> = groups.take(visibleCount)

    override fun bind(binding: ItemLearnRowBinding, item: GridViewCourse, position: Int) {
        binding.tvTitle.text = item.name
        // A course with a null title adds an empty entry between the commas.
        binding.tvSubTitle.text = item.courses.joinToString(", ") { it.title ?: "" }
    }

    fun refresh() = notifyDataSetChanged()
}
