package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.QuizQuestion

/**
 * The questions of a test, each with its options and a mark for review, and the test's submit
 * button, labelled "Exit test" for a practice test ([isExitTest]) and "Submit test" otherwise.
 * Without a submit button (the solutions page) the rows are read-only and show each question's
 * answer state and its right option.
 */
class TestAdapter(val questions: List<QuizQuestion>, var submitButton: TextView?, val isExitTest: Boolean) :
    RecyclerView.Adapter<TestAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val question = view.findViewById<TextView>(R.id.tvQuestion)!!
        val options = view.findViewById<RadioGroup>(R.id.rgOptions)!!
        val mark = view.findViewById<TextView>(R.id.tvMark)!!
    }

    init {
        submitButton?.setText(if (isExitTest) R.string.exit_test else R.string.submit_test)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_question, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val question = questions[position]
        val res = holder.itemView.resources
        val solutions = submitButton == null
        holder.question.text = if (solutions) res.getString(R.string.question_row, position + 1,
            res.getStringArray(R.array.answer_status)[statusIndex(question)]) + "\n" + question.question
        else res.getString(R.string.question_number, position + 1, question.question)
        holder.options.setOnCheckedChangeListener(null)
        holder.options.removeAllViews()
        question.options.forEachIndexed { i, option ->
            holder.options.addView(RadioButton(holder.itemView.context).apply {
                id = View.generateViewId()
                text = if (solutions && i == question.answer) res.getString(R.string.right_option, option) else option
                isChecked = i == question.userAnswer
                isEnabled = !solutions
            })
        }
        holder.options.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != View.NO_ID) question.choose(group.indexOfChild(group.findViewById(checkedId)))
        }
        holder.mark.visibility = if (solutions) View.GONE else View.VISIBLE
        holder.mark.setText(if (question.markedStatus == 55) R.string.marked_for_review else R.string.mark_for_review)
        holder.mark.setOnClickListener {
            question.markedStatus = if (question.markedStatus == 55) 9 else 55
            notifyItemChanged(holder.bindingAdapterPosition)
        }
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
