/*
 * Shows each ContentPageList as a learn row with its title and duration; the base class gets a
 * null listener, so taps do nothing.
 */
package com.valmerix.adapter

import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.contentPage.ContentPageList

/** The contents that come next in a course. */
class UpNextRowAdapter(private val contents: List<ContentPageList>) : LearnRowAdapter<ContentPageList>(null) {
    override fun rows(): List<ContentPageList> = contents

    override fun bind(binding: ItemLearnRowBinding, item: ContentPageList, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.duration
    }
}
