package com.valmerix.adapterk

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.TextRowAdapter

/**
 * One-line rows of a profile's list; at most [itemLimit] of them show, and a tap goes to [onClick].
 * A new list redraws the rows at once: item-by-item changes would name rows beyond the limit.
 */
class ProfileListAdapter<T : Any>(private val label: (T) -> CharSequence?, private val onClick: (T, Int) -> Unit) :
    RecyclerView.Adapter<TextRowAdapter.Row>() {
    var itemLimit = Int.MAX_VALUE
    var currentList: List<T> = emptyList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<T>?) {
        currentList = list?.toList() ?: emptyList()
        notifyDataSetChanged()
    }

    private fun getItem(position: Int) = currentList[position]

    override fun getItemCount() = minOf(currentList.size, itemLimit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextRowAdapter.Row(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: TextRowAdapter.Row, position: Int) {
        holder.text.text = label(getItem(position))
        holder.text.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onClick(getItem(pos), pos)
        }
    }
}
