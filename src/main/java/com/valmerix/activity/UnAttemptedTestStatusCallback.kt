package com.valmerix.activity

import android.webkit.JavascriptInterface
import com.valmerix.Course.CourseRunnable
import com.valmerix.datamodels.StatusFlags

/** The payment page's bridge: it reports whether the payment went through and whether to close. */
class UnAttemptedTestStatusCallback(@JvmField val activity: UnAttemptedTestActivity) {
    @JavascriptInterface
    fun onStatus(paid: Boolean, close: Boolean) {
        activity.runOnUiThread(CourseRunnable(3, this, StatusFlags(paid, close)))
    }
}
