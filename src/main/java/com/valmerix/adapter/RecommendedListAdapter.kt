/*
 * Shows each Content as a learn row, with its title and its raw type string as the subtitle. Rows
 * and taps come from the base class, which passes the tapped position to the listener.
 */
package com.valmerix.adapter

import androidx.fragment.app.FragmentActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Content

/** Recommended documents or videos of the get-started sheet. */
class RecommendedListAdapter(
    val activity: FragmentActivity?,
    listener: ItemClickListener,
    val items: List<Content>
) : LearnRowAdapter<Content>(listener) {

    override fun rows(): List<Content> = items

    override fun bind(binding: ItemLearnRowBinding, item: Content, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.type
    }
}
