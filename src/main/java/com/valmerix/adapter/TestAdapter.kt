package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.QuizQuestion

/**
 * The questions of a test with their answer state, and the test's submit button, labelled
 * "Exit test" for a practice test ([isExitTest]) and "Submit test" otherwise.
 */
class TestAdapter(val questions: List<QuizQuestion>, var submitButton: TextView?, val isExitTest: Boolean) :
    RecyclerView.Adapter<TextRowAdapter.Row>() {

    init {
        submitButton?.setText(if (isExitTest) R.string.exit_test else R.string.submit_test)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextRowAdapter.Row(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: TextRowAdapter.Row, position: Int) {
        val res = holder.text.resources
        holder.text.text = res.getString(R.string.question_row, position + 1,
            res.getStringArray(R.array.answer_status)[statusIndex(questions[position])])
    }

    override fun getItemCount() = questions.size

    companion object {
        /** 99 is a correct answer, 55 a wrong one; anything else (9, 99999) is not attempted. */
        fun statusIndex(question: QuizQuestion) = when (question.answerStatus) {
            99 -> 1
            55 -> 2
            else -> 0
        }
    }
}
