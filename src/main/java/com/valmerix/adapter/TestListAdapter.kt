package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R

/** My activity's attempted tests (ResultData), one line each; a tap selects the test at its position. */
class TestListAdapter(private val rows: List<CharSequence>, private val listener: OnTestClickListener) :
    RecyclerView.Adapter<TextRowAdapter.Row>() {

    interface OnTestClickListener {
        fun onTestItemSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextRowAdapter.Row(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: TextRowAdapter.Row, position: Int) {
        holder.text.text = rows[position]
        holder.text.setOnClickListener { listener.onTestItemSelected(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = rows.size
}
