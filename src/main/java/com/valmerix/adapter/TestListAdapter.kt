package com.valmerix.adapter

import com.valmerix.callback.ItemClickListener

/** My activity's attempted tests (ResultData), one line each; a tap selects the test at its position. */
class TestListAdapter(rows: List<CharSequence>, listener: OnTestClickListener) :
    TextRowAdapter(rows, ItemClickListener { position, _ -> listener.onTestItemSelected(position) }) {

    interface OnTestClickListener {
        fun onTestItemSelected(position: Int)
    }
}
