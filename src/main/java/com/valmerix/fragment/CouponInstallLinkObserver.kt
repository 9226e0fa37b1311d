package com.valmerix.fragment

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.valmerix.datamodels.FeedbackResponse
import retrofit2.Response

/** The user's invite link arrived: it is kept as "user_coupon_code" and the invite is shared with it. */
class CouponInstallLinkObserver(private val fragment: LearnFragmentNew) : Observer<Response<FeedbackResponse>> {
    override fun onChanged(value: Response<FeedbackResponse>) {
        val link = value.body()?.url
        if (value.code() != 200 || TextUtils.isEmpty(link) || !fragment.isAdded) return
        fragment.learnViewModel.defaultPreferences.edit().putString("user_coupon_code", link).apply()
        fragment.inviteFriend()
    }
}
