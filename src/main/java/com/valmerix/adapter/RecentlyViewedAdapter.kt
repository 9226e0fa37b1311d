package com.valmerix.adapter

import androidx.fragment.app.FragmentActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Content

/** The contents the user opened last ("continue where you left", My activity's viewed documents and videos). */
class RecentlyViewedAdapter(
    val activity: FragmentActivity?,
    listener: ItemClickListener?,
    val items: ArrayList<Content>
) : LearnRowAdapter<Content>(listener) {
    constructor(activity: FragmentActivity?, items: ArrayList<Content>?) : this(activity, null, items!!)

    override fun rows(): List<Content> = items

    override fun bind(binding: ItemLearnRowBinding, item: Content, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = String.format("%s%% done", item.completionPercentage)
    }
}
