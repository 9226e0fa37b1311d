/*
 * Shows every non-null entry of courses as a learn row with its title and category, keeping the
 * base class's row creation and tap handling; rows() applies no count limit.
 */
package com.valmerix.adapter

import androidx.fragment.app.FragmentActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Course

/** Up to five courses one plan unlocks, scrolling sideways. */
class IncludedCoursesGridAdapter(
    val activity: FragmentActivity?,
    listener: ItemClickListener,
    private val courses: List<Course?>
) : LearnRowAdapter<Course>(listener) {

    override fun rows(): List<Course> = courses.filterNotNull()

    override fun bind(binding: ItemLearnRowBinding, item: Course, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.catName
    }
}
