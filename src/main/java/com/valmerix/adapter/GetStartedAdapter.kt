/*
 * Maps each GetStartedItem to a learn row through LearnRowAdapter: the numeric type picks a fixed
 * title and isCompleted picks the subtitle. The items list is held in a var that rows() reads on
 * every call, so replacing it through updateItems changes both the count and the content; taps are
 * left to the base class.
 */
package com.valmerix.adapter

import androidx.fragment.app.FragmentActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.startedblock.GetStartedItem

/** The get-started checklist of the Learn tab: one step per item, done ones marked. */
class GetStartedAdapter(
    val activity: FragmentActivity?,
    listener: ItemClickListener,
    var items: ArrayList<GetStartedItem>
) : LearnRowAdapter<GetStartedItem>(listener) {

    override fun rows(): List<GetStartedItem> = items

    override fun bind(binding: ItemLearnRowBinding, item: GetStartedItem, position: Int) {
        // Types 1 to 6 each have their own title; any other value, such as 0 or 7, falls back to
        // the generic one.
        binding.tvTitle.text = when (item.type) {
            1 -> "Read a document"
            2 -> "Attempt a practice test"
            3 -> "Watch a video"
            4 -> "Join a course"
            5 -> "Take a popular test"
            6 -> "Explore more courses"
            else -> "Finish a step"
        }
        binding.tvSubTitle.text = if (item.isCompleted) "Done" else "To do"
    }

    /** Shows [list] from now on. */
    fun updateItems(list: ArrayList<GetStartedItem>) {
        items = list
        // A full refresh is used because the new list may differ in length and order; without it
        // the RecyclerView keeps the old item count.
        notifyDataSetChanged()
    }
}
