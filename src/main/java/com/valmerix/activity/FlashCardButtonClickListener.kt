/*
 * Handles the check tap on a question card, doing nothing while the adapter's answers are locked.
 * A type-2 question needs a picked option before FlashCardAnswers.reveal runs. Any other type
 * needs non-blank typed text, which FlashCardAnswers.matches compares with card.answer to colour
 * the field green or red before the answer, solution and analytics event follow.
 */
package com.valmerix.activity

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.valmerix.DrawableIds
import com.valmerix.R
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.adapterk.FlashCardAnswers
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.util.CommonUtil

/**
 * The check button of a question card ([mode] 1): reveals the answer of a multiple-choice question
 * once an option is picked, or checks the typed answer of a text or number question.
 */
class FlashCardButtonClickListener(
    private val adapter: FlashCardAdapter,
    private val holder: FlashCardAdapter.QuestionViewHolder,
    private val card: FlashCardSlidesRecord,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The lock is tested first, so a locked adapter ignores the tap even when no option is
        // picked or no text is typed.
        if (adapter.isAnswerLocked) return
        if (card.questionType == 2) {
            if (adapter.selectedAnswers.isEmpty()) {
                Toast.makeText(v.context, R.string.flash_pick_option, Toast.LENGTH_SHORT).show()
            } else {
                FlashCardAnswers.reveal(adapter, holder, card)
            }
            return
        }
        val field = holder.binding.etAnswer
        val typed = field.text.toString()
        // Blank text, such as only spaces, shows a hint and returns before matching, so no colour,
        // answer or event is set.
        if (typed.isBlank()) {
            Toast.makeText(v.context, R.string.flash_type_answer, Toast.LENGTH_SHORT).show()
            return
        }
        val right = FlashCardAnswers.matches(card.questionType, typed, card.answer)
        field.background = ContextCompat.getDrawable(v.context,
            if (right) DrawableIds.green_border_new else DrawableIds.button_rounded_corner_red_new)
        holder.binding.tvCorrectAnswer.text = CommonUtil.fromHtml(card.answer)
        holder.binding.llAnswer.visibility = View.VISIBLE
        (v.context as? Activity)?.let { CommonUtil.hideKeyboard(it, field) }
        FlashCardAnswers.showSolution(adapter, holder, card)
        adapter.analytics.logEvent("FlashCard_answer_check", null)
        adapter.mainHandler.post(androidx.profileinstaller.i(adapter, 8))
    }
}
