package com.valmerix.adapter

import com.valmerix.callback.ItemClickListener

/** One-line rows (the attempted tests of InjectableBottomSheet); a tap selects the row's position. */
class PlaceholderAdapter(rows: List<CharSequence>, listener: OnItemSelectedListener) :
    TextRowAdapter(rows, ItemClickListener { position, _ -> listener.onItemSelected(position) }) {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
