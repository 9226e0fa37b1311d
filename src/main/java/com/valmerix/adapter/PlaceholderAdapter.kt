package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R

/** One-line rows (the attempted tests of InjectableBottomSheet); a tap selects the row's position. */
class PlaceholderAdapter(private val rows: List<CharSequence>, private val listener: OnItemSelectedListener) :
    RecyclerView.Adapter<TextRowAdapter.Row>() {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextRowAdapter.Row(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: TextRowAdapter.Row, position: Int) {
        holder.text.text = rows[position]
        holder.text.setOnClickListener { listener.onItemSelected(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = rows.size
}
