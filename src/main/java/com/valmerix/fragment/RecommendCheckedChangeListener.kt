package com.valmerix.fragment

import android.graphics.Typeface
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

/**
 * A score picked on the would-you-recommend card: the end label nearer to it is emphasised and the
 * card remembers the score (its tag) for submit.
 */
class RecommendCheckedChangeListener(
    private val fragment: LearnFragmentNew,
    private val group: RadioGroup,
    private val tvVeryLikely: TextView,
    private val tvNotLikely: TextView,
    private val card: View
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        val index = group.indexOfChild(group.findViewById(checkedId))
        if (index < 0) return
        val score = index + 1
        card.tag = score
        val high = score > group.childCount / 2
        tvVeryLikely.setTypeface(null, if (high) Typeface.BOLD else Typeface.NORMAL)
        tvNotLikely.setTypeface(null, if (high) Typeface.NORMAL else Typeface.BOLD)
    }
}
