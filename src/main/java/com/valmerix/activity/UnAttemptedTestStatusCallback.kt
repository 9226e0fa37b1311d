package com.valmerix.activity

import android.webkit.JavascriptInterface

/** The payment page's bridge: it reports whether the payment went through and whether to close. */
class UnAttemptedTestStatusCallback(@JvmField val activity: UnAttemptedTestActivity) {
    @JavascriptInterface
    fun onStatus(paid: Boolean, close: Boolean) {
        activity.runOnUiThread { UnAttemptedTestActivity.updateStatus(activity, paid, close) }
    }
}
