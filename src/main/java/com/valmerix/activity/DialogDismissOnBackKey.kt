package com.valmerix.activity

import android.content.DialogInterface
import android.view.KeyEvent
import kotlin.jvm.internal.Ref

/**
 * Dismisses the bottom sheet held by [dialogRef] when the back key is pressed.
 * Every key event is reported as handled.
 */
class DialogDismissOnBackKey(val dialogRef: Ref.ObjectRef<com.google.android.material.bottomsheet.BottomSheetDialog>) : DialogInterface.OnKeyListener {

    /**
     * Returns true for every key, not only back, so all key events are consumed while the sheet is
     * shown.
     */
    override fun onKey(dialogInterface: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            dialogRef.element.dismiss()
        }
        return true
    }
}
