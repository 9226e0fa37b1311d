package com.valmerix.adapterk

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valmerix.R
import com.valmerix.adapter.TextRowAdapter

/** One-line rows of a profile's list; at most [itemLimit] of them show, and a tap goes to [onClick]. */
class ProfileListAdapter<T : Any>(private val label: (T) -> CharSequence?, private val onClick: (T, Int) -> Unit) :
    ListAdapter<T, TextRowAdapter.Row>(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem === newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }) {
    var itemLimit = Int.MAX_VALUE

    override fun getItemCount() = minOf(super.getItemCount(), itemLimit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextRowAdapter.Row(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: TextRowAdapter.Row, position: Int) {
        holder.text.text = label(getItem(position))
        holder.text.setOnClickListener { onClick(getItem(holder.bindingAdapterPosition), holder.bindingAdapterPosition) }
    }
}
