package com.valmerix.Course

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.valmerix.adapterk.FlashCardAdapter

/**
 * A click handler that takes a target and an action code; FlashCardAdapter uses action 4 on a
 * question card: a tap on the card, outside its answer field, closes the keyboard.
 */
class CourseDialogClickListener1(val target: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val adapter = target as FlashCardAdapter
        (adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(v.windowToken, 0)
        v.rootView.findFocus()?.clearFocus()
    }
}
