/*
 * Shows each string as a learn row's title and leaves the subtitle as inflated. Rows are
 * ItemViewHolder instances, and each bind gives the row a ViewClickDispatcher built from code 4,
 * the adapter and the holder, which replaces the base class's click lambda.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valmerix.activity.ViewClickDispatcher
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding

/** A plain list of named items; a tap on a row goes to the listener with its position. */
class ItemListAdapter(
    private val items: List<String>,
    val itemClickListener: ItemClickListener
) : LearnRowAdapter<String>(itemClickListener) {
    class ItemViewHolder(binding: ItemLearnRowBinding) : Holder(binding)

    /**
     * Returns the list as given, so the rows keep its order, and any change to a mutable list
     * behind it needs a notify call.
     */
    override fun rows() = items

    override fun bind(binding: ItemLearnRowBinding, item: String, position: Int) {
        binding.tvTitle.text = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        ItemViewHolder(ItemLearnRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind(holder.binding, rows()[position], position)
        holder.itemView.setOnClickListener(ViewClickDispatcher(4, this, holder))
    }
}
