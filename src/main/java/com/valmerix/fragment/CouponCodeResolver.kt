package com.valmerix.fragment

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/** Keeps the user's own invite code once the backend gives it, then shares the invite it makes. */
class CouponCodeResolver(private val fragment: QuizScoreFragment, activity: FragmentActivity) :
    ResponseResolver<FeedbackResponse>(activity, "GetUserSpecificCouponCode") {
    override fun success(body: FeedbackResponse?) {
        val code = body?.couponCode
        if (TextUtils.isEmpty(code) || !fragment.isAdded) return
        fragment.sharedPreferences!!.edit().putString("user_coupon_code", code).apply()
        ShareCouponClickListener(fragment).onClick(fragment.binding?.tvShare)
    }

    override fun onError(error: APIError?) {}
}
