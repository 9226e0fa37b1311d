/*
 * Binds each answer string to an inflated item_forum_answer row and gives the row's reply text a
 * CourseDialogClickListener2 built from this adapter and the code 7. The answer list is fixed when
 * the adapter is built, so the row count is its size. The listener property is only stored here
 * and is read by nothing in this file.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.R

/** A forum question's answers; each row's reply goes to [listener] (ForumActivity1.AnswerListener). */
class ForumAnswersAdapter(private val answers: List<String>) : RecyclerView.Adapter<ForumAnswersAdapter.Row>() {
    /**
     * Typed Any?, so any code that reads it has to cast it; it stays null until the host sets it.
     */
    var listener: Any? = null

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws when the holder is created if item_forum_answer lacks tvAnswer or tvReply,
         * rather than failing later at bind time.
         */
        val tvAnswer = view.findViewById<TextView>(R.id.tvAnswer)!!
        val tvReply = view.findViewById<TextView>(R.id.tvReply)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_forum_answer, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.tvAnswer.text = answers[position]
        // A new listener is made on each bind, so a recycled row never keeps an earlier one; it
        // gets the adapter, not the position.
        holder.tvReply.setOnClickListener(CourseDialogClickListener2(this, 7))
    }

    override fun getItemCount() = answers.size
}
