package com.valmerix.home

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The issue field of the report sheet: a tap focuses it and opens the keyboard to write the message. */
class HelpEmailClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
