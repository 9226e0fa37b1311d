/*
 * Dismisses the bottom sheet dialog it was given, whichever view was clicked.
 */
package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Closes the e-money sheet. */
class CloseDialogClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(view: View?) = dialog.dismiss()
}
