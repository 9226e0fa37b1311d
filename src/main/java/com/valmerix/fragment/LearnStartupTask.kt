package com.valmerix.fragment

import android.view.View
import com.valmerix.databinding.InfyAdBinding

/**
 * Sets up the infinity offer ad of a user without a plan while the offer runs
 * ("infinity_tIMER_show"): the ad shows, a tap opens the plans, and its countdown starts from the
 * seconds left ("infinity_time_long").
 */
class LearnStartupTask(private val fragment: LearnFragmentNew) {
    fun run() {
        val model = fragment.learnViewModel
        if (!fragment.isAdded || model.userData?.isSubscribed != false || model.bindInfyAd_1 != null) return
        if (!model.defaultPreferences.getBoolean("infinity_tIMER_show", false)) return
        val seconds = model.defaultPreferences.getLong("infinity_time_long", 0)
        if (seconds <= 0) return
        val ad = InfyAdBinding.bind(fragment.binding.infyAd1.inflate())
        model.bindInfyAd_1 = ad
        ad.root.setOnClickListener { openPlans(fragment, "Learn Tab Infinity Ad") }
        ad.timerLayout.visibility = View.VISIBLE
        fragment.offerCountdownTimer?.cancel()
        val timer = OfferCountdownTimer(seconds * 1000, fragment)
        fragment.offerCountdownTimer = timer
        fragment.bannerAdapter = timer
        timer.start()
    }
}
