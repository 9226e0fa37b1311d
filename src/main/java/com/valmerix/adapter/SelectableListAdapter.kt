package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.FeedbackClickListener

/**
 * One-line rows of which at most one is selected: a tap (FeedbackClickListener 2) selects its row,
 * or clears the selection on the selected one, and tells [itemCallback] (-1 when cleared).
 */
class SelectableListAdapter(val items: List<CharSequence>, val itemCallback: ItemCallback) :
    RecyclerView.Adapter<SelectableListAdapter.ViewHolder>() {
    var selectedPosition = -1

    fun interface ItemCallback {
        fun onItemClicked(position: Int, view: View?)
    }

    class ViewHolder(val selectableView: TextView) : RecyclerView.ViewHolder(selectableView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.selectableView.text = items[position]
        holder.selectableView.isSelected = position == selectedPosition
        holder.selectableView.setOnClickListener(FeedbackClickListener(this, position, 2, holder))
    }

    override fun getItemCount() = items.size
}
