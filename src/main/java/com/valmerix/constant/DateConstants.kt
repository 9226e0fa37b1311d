package com.valmerix.constant

import java.text.DateFormat

/** Date patterns read from Kotlin; the same instances as [AppConstants]. */
object DateConstants {
    val streakDateFormat: DateFormat = AppConstants.streakDateFormat
}
