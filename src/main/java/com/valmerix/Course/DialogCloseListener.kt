package com.valmerix.Course

import android.app.AlertDialog
import android.view.View

/** Closes [dialog] (mode 7: the Learn tab's seven-day streak popup). */
class DialogCloseListener(private val dialog: AlertDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
