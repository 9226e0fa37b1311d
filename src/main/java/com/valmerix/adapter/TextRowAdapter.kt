/*
 * Binds each CharSequence to an item_text_row whose root must be a TextView, as the cast requires.
 * rows is a var, so callers can swap the whole list, followed by a notify call.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.callback.ItemClickListener

/** A list of one-line rows (tests, questions, courses, topics); a tap goes to [listener] with the row's position. */
open class TextRowAdapter(var rows: List<CharSequence>, private val listener: ItemClickListener?) :
    RecyclerView.Adapter<TextRowAdapter.Row>() {

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.text.text = rows[position]
        holder.text.setOnClickListener(
            if (listener == null) null else View.OnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) })
    }

    override fun getItemCount() = rows.size
}
