/*
 * Shows categories as learn rows and marks the row at selectedPosition with a "Selected" subtitle.
 * A tap moves the selection, redraws every row and then passes the position to the listener.
 */
package com.valmerix.adapter

import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.CourseDictionary

/** The category chips above the enrolled courses; the tapped chip becomes the selected one. */
class CategoryChipsAdapter(
    private val categories: ArrayList<CourseDictionary.UserCategoriesOfInterest>?,
    var selectedPosition: Int,
    private val listener: ItemClickListener
) : LearnRowAdapter<CourseDictionary.UserCategoriesOfInterest>(listener) {

    /**
     * A null category list gives no rows.
     */
    override fun rows(): List<CourseDictionary.UserCategoriesOfInterest> = categories ?: emptyList()

    override fun bind(binding: ItemLearnRowBinding, item: CourseDictionary.UserCategoriesOfInterest, position: Int) {
        binding.tvTitle.text = item.catName
        binding.tvSubTitle.text = if (position == selectedPosition) "Selected" else ""
    }

    override fun onRowClick(position: Int, view: View) {
        selectedPosition = position
        // A full redraw clears the old row's "Selected" subtitle as well as setting the new one.
        notifyDataSetChanged()
        // The listener is called even when the tapped row was already selected.
        listener.onItemClick(position, view)
    }
}
