package com.valmerix.util

import android.content.Context
import android.widget.EditText

/** Checks form fields and shows [message] on the field that fails. */
class FormValidator(context: Context) {

    /** True when [field] holds text other than spaces; otherwise its error shows [message]. */
    fun validate(field: EditText, message: String): Boolean {
        if (field.text.toString().trim().isEmpty()) {
            field.error = message
            field.requestFocus()
            return false
        }
        field.error = null
        return true
    }

    fun validateField(field: EditText, message: String): Boolean = validate(field, message)
}
