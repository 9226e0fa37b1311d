package com.valmerix.adapter

import androidx.fragment.app.FragmentActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Course

/** The courses one plan unlocks; maxVisibleItems of them show. */
class IncludedCoursesAdapter(
    val activity: FragmentActivity,
    private val courses: List<Course?>,
    listener: ItemClickListener
) : LearnRowAdapter<Course>(listener) {
    var maxVisibleItems = courses.size

    override fun rows(): List<Course> = courses.filterNotNull().take(maxVisibleItems)

    override fun bind(binding: ItemLearnRowBinding, item: Course, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.catName
    }
}
