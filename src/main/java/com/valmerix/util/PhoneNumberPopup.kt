package com.valmerix.util

import android.app.Dialog

/** The phone-number prompt currently shown, if any; closed once the user goes to enter a number. */
object PhoneNumberPopup {
    @JvmStatic
    var dialog: Dialog? = null
}
