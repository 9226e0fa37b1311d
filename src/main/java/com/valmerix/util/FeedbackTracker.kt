package com.valmerix.util

import android.content.Context

/** Holds the application context for code that has no screen of its own; set when the app starts. */
object FeedbackTracker {
    @JvmStatic
    lateinit var appContext: Context
}
