package com.valmerix.util

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * The backend's answer to a sign-out. The device signs out whatever it says (CommonUtil.completeSignOut);
 * a success is logged and an error reported.
 */
class SignOutResolver<T>(activity: Activity, tag: String, params: String) : ResponseResolver<T>(activity, tag, params) {
    override fun success(body: T) {
        FirebaseAnalytics.getInstance(activity).logEvent("sign_out_success", null)
    }

    override fun onError(error: APIError) {
        CommonUtil.handleApiError(activity, error, apiName, params)
    }
}
