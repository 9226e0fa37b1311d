package com.valmerix.fragment

import android.view.View
import android.view.inputmethod.InputMethodManager

/** A tap on the support message field focuses it and opens the keyboard. */
class EditTextClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.requestFocus()
        val keyboard = view.context.getSystemService(InputMethodManager::class.java)
        keyboard?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
