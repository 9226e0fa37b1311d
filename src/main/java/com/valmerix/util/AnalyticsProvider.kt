package com.valmerix.util

import com.google.firebase.analytics.FirebaseAnalytics

/** The app-wide analytics logger, for code that holds no context. */
object AnalyticsProvider {
    @JvmStatic
    val firebaseAnalytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(FeedbackTracker.appContext)
}
