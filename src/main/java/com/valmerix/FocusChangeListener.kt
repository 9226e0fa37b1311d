/*
 * Opens PaymentCardsActivity's expiry date picker when the watched field gains focus, first
 * handing the picker expiryDateListener; losing focus does nothing.
 */
package com.valmerix

import android.view.View

/**
 * Type 0 shows the expiry date picker.
 */
class FocusChangeListener(
    val target: Any,
    val type: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        when (type) {
            0 -> {
                val activity = target as PaymentCardsActivity
                if (hasFocus) {
                    val dialog = activity.expiryDatePicker
                    // Skipping a dialog that is already added stops a second show if focus returns
                    // while it is open.
                    if (!dialog.isAdded) {
                        dialog.x1 = activity.expiryDateListener
                        dialog.show(activity.supportFragmentManager, "DatePicker")
                    }
                }
            }
        }
    }
}
