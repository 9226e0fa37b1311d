package com.valmerix.datamodels

/** A practice test the user took recently. */
class PracticeItem(
    var id: Long = 0,
    var name: String? = null,
)
