/*
 * Dismisses the given bottom sheet when run; both kind branches do the same thing.
 */
package com.valmerix.Course

import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissDialogRunnable(
    val dialog: BottomSheetDialog,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
