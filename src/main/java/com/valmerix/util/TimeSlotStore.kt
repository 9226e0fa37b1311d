package com.valmerix.util

import com.valmerix.datamodels.TimeSlot

object TimeSlotStore {
    /** The reminder times offered in the time picker, in the order of its slot views. */
    private val timeSlots = listOf(TimeSlot("7:00 AM"), TimeSlot("12:00 PM"), TimeSlot("5:00 PM"), TimeSlot("9:00 PM"))

    @JvmStatic
    fun getTimeSlots(): List<TimeSlot> = timeSlots

    /**
     * True in the main ValmeRix app; false in a class edition (such as com.valmerix.class5),
     * which sends the user to the main app for features it does not carry.
     */
    @JvmStatic
    fun isMainApp(): Boolean? = FeedbackTracker.appContext.packageName == MAIN_APP_PACKAGE

    private const val MAIN_APP_PACKAGE = "com.valmerix"
}
