/*
 * Handles the user-specific coupon request for the sheet. Success stores the code and shows it; an
 * error only logs an analytics event.
 */
package com.valmerix.fragment

import android.app.Activity
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/** The user's own referral code for the refer-and-earn sheet: kept in user_coupon_code and shown. */
class CouponCodeCallback(private val sheet: ReferEarnBottomSheet, activity: Activity?, tag: String?) :
    ResponseResolver<FeedbackResponse>(activity, "GetUserSpecificCouponCode", tag) {
    override fun success(t: FeedbackResponse?) {
        // A missing body or code ends here, so the stored and shown values stay unchanged.
        val code = t?.couponCode ?: return
        // The safe calls skip a step when the sheet's preferences or binding is null.
        sheet.preferences?.edit()?.putString("user_coupon_code", code)?.apply()
        sheet.binding?.inShareCode?.tvShareCodeValue?.text = code
    }

    override fun onError(error: APIError) {
        sheet.firebaseAnalytics.logEvent("Popup_LearnEarn_code_error", null)
    }
}
