package com.valmerix.datamodels

/** A time of day offered for a study reminder, as "h:mm a". */
class TimeSlot(val time: String)
