/*
 * Turns a row becoming checked into the adapter's new selection and ignores unchecking. The full
 * rebind unchecks the other rows, and then the click is reported to the adapter's listener.
 */
package com.valmerix.adapter

import android.widget.CompoundButton

class RadioCheckListener(
    private val adapter: CategoryAdapter,
    private val holder: CategoryAdapter.CategoryViewHolder,
    private val position: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            adapter.selectedPosition = holder.bindingAdapterPosition
            adapter.notifyDataSetChanged()
            adapter.listener.onItemClick(position, holder.radioButton)
        }
    }
}
