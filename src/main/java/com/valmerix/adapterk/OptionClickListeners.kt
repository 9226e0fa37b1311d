package com.valmerix.adapterk

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.valmerix.DrawableIds
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.util.CommonUtil

/**
 * A tap on [option] ("a" to "e") of a question card. For a single-choice question it is the
 * answer: right and wrong options are painted and the solution shows. For a multiple-choice one
 * (questionType 2) it is picked or unpicked, and the check button reveals the answer. A revealed
 * card takes no more answers.
 */
open class OptionClickListener(
    private val adapter: FlashCardAdapter,
    private val questionType: Int?,
    private val holder: FlashCardAdapter.QuestionViewHolder,
    private val card: FlashCardSlidesRecord,
    private val option: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.isAnswerLocked) return
        if (questionType == 2) {
            val picked = !adapter.selectedAnswers.remove(option)
            if (picked) adapter.selectedAnswers.add(option)
            v.background = if (picked) ContextCompat.getDrawable(v.context, DrawableIds.blue_fill_selected_corner) else null
            return
        }
        adapter.selectedAnswers.clear()
        adapter.selectedAnswers.add(option)
        FlashCardAnswers.reveal(adapter, holder, card)
    }
}

class OptionAClickListener(adapter: FlashCardAdapter, questionType: Int?, holder: FlashCardAdapter.QuestionViewHolder,
                           card: FlashCardSlidesRecord) : OptionClickListener(adapter, questionType, holder, card, "a")

class OptionBClickListener(adapter: FlashCardAdapter, questionType: Int?, holder: FlashCardAdapter.QuestionViewHolder,
                           card: FlashCardSlidesRecord) : OptionClickListener(adapter, questionType, holder, card, "b")

/** Option C; [mode] 0 is the option tap (the only use). */
class OptionCClickListener(adapter: FlashCardAdapter, questionType: Int?, holder: FlashCardAdapter.QuestionViewHolder,
                           card: FlashCardSlidesRecord, mode: Int) : OptionClickListener(adapter, questionType, holder, card, "c")

class OptionDClickListener(adapter: FlashCardAdapter, questionType: Int?, holder: FlashCardAdapter.QuestionViewHolder,
                           card: FlashCardSlidesRecord) : OptionClickListener(adapter, questionType, holder, card, "d")

class OptionEClickListener(adapter: FlashCardAdapter, questionType: Int?, holder: FlashCardAdapter.QuestionViewHolder,
                           card: FlashCardSlidesRecord) : OptionClickListener(adapter, questionType, holder, card, "e")

/** Revealing a question card's answer. */
object FlashCardAnswers {
    /** Paints the picked options against the answer, shows the solution, and locks the card's answer. */
    fun reveal(adapter: FlashCardAdapter, holder: FlashCardAdapter.QuestionViewHolder, card: FlashCardSlidesRecord) {
        holder.highlightUserAnswers(card.answer)
        showSolution(adapter, holder, card)
        adapter.analytics.logEvent("FlashCard_answer_check", null)
        // The lock is set once this tap is handled (as the adapter's lock runnable does).
        adapter.mainHandler.post(androidx.profileinstaller.i(adapter, 8))
    }

    fun showSolution(adapter: FlashCardAdapter, holder: FlashCardAdapter.QuestionViewHolder, card: FlashCardSlidesRecord) {
        if (TextUtils.isEmpty(card.solution)) return
        holder.binding.llSolution.visibility = View.VISIBLE
        holder.binding.wvSolution.loadDataWithBaseURL("", FlashCardAdapter.buildHtmlWithBackground(adapter, card.solution),
            "text/html; charset=utf-8", "UTF-8", "")
    }

    /**
     * Whether [typed] answers a typed question: text (type 3) in any letter case; a signed decimal
     * (type 4) or a decimal written with "." or "," (type 5) by its value.
     */
    fun matches(questionType: Int?, typed: String, answer: String?): Boolean {
        val expected = CommonUtil.fromHtml(answer).toString().trim()
        if (questionType == 3) return typed.trim().equals(expected, ignoreCase = true)
        val value = typed.trim().replace(',', '.').toDoubleOrNull() ?: return false
        return value == expected.replace(',', '.').toDoubleOrNull()
    }
}
