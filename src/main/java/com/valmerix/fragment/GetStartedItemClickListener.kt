package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickListener

/** A get-started step tapped (mode 0): its sheet or screen opens for the step's type. */
class GetStartedItemClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        val items = fragment.activationItems
        if (mode != 0 || position < 0 || position >= items.size) return
        fragment.showRecommendedSheet(items[position].type ?: 0, position)
    }
}
