/*
 * Shows a list of strings as platform single-line rows and, when a listener is given, reports the
 * tapped row's position to it; assigning titles swaps the whole list and redraws every row.
 */
package com.valmerix.Course

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickListener

/** The rows of the course pages' lists (contents, tests, courses): one title each, a tap goes to [listener] when there is one. */
class CourseRowAdapter(private val listener: ItemClickListener?) : RecyclerView.Adapter<CourseRowAdapter.Row>() {
    var titles: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun getItemCount() = titles.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.text.text = titles[position]
        // The position is read at tap time, not captured at bind time, so it stays right after
        // rows shift; NO_POSITION means the row is leaving and the tap is dropped.
        if (listener != null) holder.text.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onItemClick(pos, it)
        }
    }
}
