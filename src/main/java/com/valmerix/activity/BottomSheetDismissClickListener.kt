/*
 * Click listener for a bottom sheet dialog. In mode 3 it passes the dialog and the clicked view to
 * AnalysisFragNewKot.onDialogViewClick. In every other mode, including unknown values, it just
 * dismisses the dialog.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.ui.AnalysisFragNewKot
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The name the Learn tab's chain-exception notice calls it by (mode 1). */
typealias BottomSheetDismissListener = BottomSheetDismissClickListener

class BottomSheetDismissClickListener(
  @JvmField val dialog: BottomSheetDialog,
  @JvmField val mode: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        dialog.dismiss()
      }

      1 -> {
        dialog.dismiss()
      }

      2 -> {
        dialog.dismiss()
      }

      // This is the only branch that does not call dismiss itself.
      3 -> {
        AnalysisFragNewKot.onDialogViewClick(dialog, view)
      }

      4 -> {
        dialog.dismiss()
      }

      else -> {
        dialog.dismiss()
      }
    }
  }

}
