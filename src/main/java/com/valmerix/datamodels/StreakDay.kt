package com.valmerix.datamodels

/** One day of a streak challenge and the seconds studied on it. */
class StreakDay(var timeSpent: String? = null)
