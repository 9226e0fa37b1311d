package com.valmerix.datamodels

/** Two status flags reported together to a screen. */
class StatusFlags(private val first: Boolean, private val second: Boolean) {
    fun firstFlag() = first

    fun secondFlag() = second
}
