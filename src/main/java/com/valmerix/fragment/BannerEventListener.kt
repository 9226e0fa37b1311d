package com.valmerix.fragment

import android.content.Intent
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.datamodels.BannerAd

/** A top banner tapped: logged, then the plans open with the banner's coupon; the exam countdown page only logs. */
class BannerEventListener(private val fragment: LearnFragmentNew) {
    fun onBannerClick(banner: BannerAd) {
        if (!fragment.isAdded) return
        fragment.trackBannerClick(banner.type ?: "")
        if (banner.type == "countdown") return
        val model = fragment.learnViewModel
        fragment.startActivity(
            Intent(fragment.requireActivity(), PaymentBaseActivity::class.java)
                .putExtra("catId", model.catIdEnrolled)
                .putExtra("catName", model.catNameEnrolled)
                .putExtra("courseId", "0")
                .putExtra("source", "Learn Tab Banner")
                .putExtra("inviteCode", banner.couponData ?: "")
                .putExtra("banner", true)
        )
    }
}
