package com.valmerix

import android.app.Application
import com.valmerix.util.FeedbackTracker

/** The application: the process-wide start of the program. */
class ValmerixApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FeedbackTracker.appContext = this
    }
}
