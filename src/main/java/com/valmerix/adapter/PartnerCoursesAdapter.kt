package com.valmerix.adapter

import androidx.fragment.app.FragmentActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Course

/** Courses offered beside the user's own ([source] names the list for the analytics: "Learn", "Recommended"). */
class PartnerCoursesAdapter(
    val activity: FragmentActivity?,
    val source: String,
    private val courses: ArrayList<*>?,
    listener: ItemClickListener
) : LearnRowAdapter<Course>(listener) {

    override fun rows(): List<Course> = courses?.filterIsInstance<Course>() ?: emptyList()

    override fun bind(binding: ItemLearnRowBinding, item: Course, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.catName
    }
}
