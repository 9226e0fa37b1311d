/*
 * Click listener that dismisses target; both branches make the same call, so every type value
 * behaves alike.
 */
package com.valmerix

import android.app.Dialog
import android.view.View

class DialogDismissListener(
    val target: Dialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                this.target.dismiss()
            }
            else -> {
                this.target.dismiss()
            }
        }
    }
}
