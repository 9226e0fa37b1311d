package com.valmerix.Course

import android.app.AlertDialog
import android.view.View
import com.valmerix.fragment.LearnFragmentNew

/** Cancel of the Learn tab's how-to-improve dialog (mode 8). */
class DialogCancelListener(private val mode: Int, private val fragment: LearnFragmentNew, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
