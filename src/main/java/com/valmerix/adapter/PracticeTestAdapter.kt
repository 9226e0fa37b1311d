package com.valmerix.adapter

import android.app.Activity
import com.valmerix.databinding.ItemLearnRowBinding

/** The chapters of the Practice & Revise sheet (chapterKeys, in order), each with the number of its tests. */
class PracticeTestAdapter(
    val activity: Activity?,
    val chapterTests: Map<String, List<*>>?,
    val chapterKeys: List<String>?,
    val packageDetails: List<Any?>,
    val courseId: String,
    val courseName: String,
    val isSubscribed: Boolean
) : LearnRowAdapter<String>(null) {
    override fun rows(): List<String> = chapterKeys ?: emptyList()

    override fun bind(binding: ItemLearnRowBinding, item: String, position: Int) {
        binding.tvTitle.text = item
        binding.tvSubTitle.text = "${chapterTests?.get(item)?.size ?: 0} tests"
    }
}
