/*
 * Shows only the WeakTopic entries of tests, skipping nulls and other types, with each one's id
 * and incorrect count. Taps go through onRowClick, which hands the topic to a ClickActionListener
 * along with the practise lambda.
 */
package com.valmerix.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.android.wonderslate.appinapp.views.ClickActionListener
import com.valmerix.activity.TestActivity
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.TopicData

/** The tests and topics with wrong answers to practise again; a tapped one opens its practice. */
class WeakTestsAdapter(
    val activity: FragmentActivity?,
    var tests: ArrayList<Any?>?,
    val mode: Int
) : LearnRowAdapter<TopicData.WeakTopic>(null) {
    /**
     * Does nothing when activity is null.
     */
    private val practise: (TopicData.WeakTopic) -> Unit = { topic -> activity?.let { TestActivity.openWeakTopic(it, topic) } }

    override fun rows(): List<TopicData.WeakTopic> = tests?.filterIsInstance<TopicData.WeakTopic>() ?: emptyList()

    override fun bind(binding: ItemLearnRowBinding, item: TopicData.WeakTopic, position: Int) {
        binding.tvTitle.text = item.id
        binding.tvSubTitle.text = String.format("%s incorrect", item.inCorrect)
    }

    override fun onRowClick(position: Int, view: View) {
        // The topic is taken from rows() at tap time, which filters tests again, so it reflects
        // tests as it stands at that moment.
        ClickActionListener(10, practise, rows()[position]).onClick(view)
    }
}
