package com.valmerix.adapter

import androidx.fragment.app.FragmentActivity
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.TopicData

/** The tests and topics with wrong answers to practise again. */
class WeakTestsAdapter(
    val activity: FragmentActivity?,
    private val tests: ArrayList<Any?>?,
    val mode: Int
) : LearnRowAdapter<TopicData.WeakTopic>(null) {

    override fun rows(): List<TopicData.WeakTopic> = tests?.filterIsInstance<TopicData.WeakTopic>() ?: emptyList()

    override fun bind(binding: ItemLearnRowBinding, item: TopicData.WeakTopic, position: Int) {
        binding.tvTitle.text = item.id
        binding.tvSubTitle.text = String.format("%s incorrect", item.inCorrect)
    }
}
