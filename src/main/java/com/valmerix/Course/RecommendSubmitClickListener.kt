package com.valmerix.Course

import android.view.View
import android.widget.Toast
import com.valmerix.fragment.LearnFragmentNew

/**
 * Submit of the would-you-recommend card (mode 9): the score picked (the card's tag) is saved as
 * the user's rating and the card goes; without a score the user is asked for one.
 */
class RecommendSubmitClickListener(private val mode: Int, private val card: View, private val fragment: LearnFragmentNew) : View.OnClickListener {
    override fun onClick(view: View) {
        val score = card.tag as? Int
        if (score == null) {
            Toast.makeText(fragment.requireActivity(), "Pick a score first", Toast.LENGTH_SHORT).show()
            return
        }
        fragment.submitCourseRating(score, "")
        fragment.binding.recommendScale.visibility = View.GONE
    }
}
