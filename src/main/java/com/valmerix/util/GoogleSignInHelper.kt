package com.valmerix.util

import android.app.Activity
import android.os.SystemClock

/** State of the Google sign-in button: the screen that started it and a guard against double taps. */
object GoogleSignInHelper {
    @JvmStatic
    var activity: Activity? = null

    @JvmStatic
    val signInGuard = SignInGuard()

    class SignInGuard(private val intervalMs: Long = 1000L) {
        private var lastStart = 0L

        /** True when no sign-in was started within the last [intervalMs]; then starts the interval. */
        fun canProceed(): Boolean {
            val now = SystemClock.elapsedRealtime()
            if (lastStart != 0L && now - lastStart < intervalMs) return false
            lastStart = now
            return true
        }
    }
}
