package com.valmerix.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object OfferDateUtil {
    /** Offers shown on the learn tab hold until the end of the day they are shown, e.g. "5 Mar 2025". */
    @JvmStatic
    fun getValidTillDate(): String = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(Date())
}
