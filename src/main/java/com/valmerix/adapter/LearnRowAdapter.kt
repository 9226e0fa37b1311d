/*
 * Shared adapter for lists of item_learn_row: subclasses supply rows() and bind(), and the base
 * class inflates the binding, binds it and wires the tap. The count and the binding both read
 * rows() each time, so subclasses that filter there keep the two in step. Taps go through
 * onRowClick, which subclasses may override to add their own state handling.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding

/** Base of the Learn tab's lists: one item_learn_row per item, a tap goes to the listener with its position. */
abstract class LearnRowAdapter<T>(private val listener: ItemClickListener?) : RecyclerView.Adapter<LearnRowAdapter.Holder>() {
    open class Holder(val binding: ItemLearnRowBinding) : RecyclerView.ViewHolder(binding.root)

    /** The items shown, in order. */
    abstract fun rows(): List<T>

    abstract fun bind(binding: ItemLearnRowBinding, item: T, position: Int)

    override fun getItemCount() = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemLearnRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind(holder.binding, rows()[position], position)
        holder.itemView.setOnClickListener { view ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onRowClick(pos, view)
        }
    }

    open fun onRowClick(position: Int, view: View) {
        // With a null listener the tap is ignored.
        listener?.onItemClick(position, view)
    }
}
