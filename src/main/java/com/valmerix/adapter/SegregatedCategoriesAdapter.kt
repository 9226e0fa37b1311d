/*
 * Shows the subjects as learn rows, where the tapped row becomes selectedPosition and is marked in
 * its subtitle.
 */
package com.valmerix.adapter

import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.CourseDictionary

/** The subject chips of the enrolled courses; -1 selects none. */
class SegregatedCategoriesAdapter(
    private val subjects: ArrayList<Any>,
    private val listener: ItemClickListener
) : LearnRowAdapter<Any>(listener) {
    var selectedPosition = -1

    override fun rows(): List<Any> = subjects

    override fun bind(binding: ItemLearnRowBinding, item: Any, position: Int) {
        // The cast throws ClassCastException for any entry that is not a UserCategoriesOfInterest.
        binding.tvTitle.text = (item as CourseDictionary.UserCategoriesOfInterest).catName
        binding.tvSubTitle.text = if (position == selectedPosition) "Selected" else ""
    }

    override fun onRowClick(position: Int, view: View) {
        selectedPosition = position
        // A full refresh lets the previously selected row lose its mark too; tapping the selected
        // row again keeps it selected.
        notifyDataSetChanged()
        listener.onItemClick(position, view)
    }
}
