/*
 * Formats the date picked in the expiry picker as month/two-digit-year and writes it into the card
 * layout's expiry field.
 */
package com.valmerix

import android.app.DatePickerDialog
import android.widget.DatePicker

class DatePickerListener(
    val activity: PaymentCardsActivity
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val cardLayout = activity.binding.cardLayout
        // DatePicker months count from 0, hence the +1.
        val MM = month + 1
        val YY = year % 100

        // No zero padding: April 2027 gives "4/27".
        val text = "$MM/$YY"
        cardLayout.etExpiryDate.setText(text)
    }
}
