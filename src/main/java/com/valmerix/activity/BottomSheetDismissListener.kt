package com.valmerix.activity

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Closes [dialog] (mode 1: the Learn tab's chain-exception notice). */
class BottomSheetDismissListener(private val dialog: BottomSheetDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
