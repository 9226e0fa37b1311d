/*
 * Counts down from the given duration in one-second steps, writing the remaining time to the
 * fragment and to both infinity ad timer labels. Each tick stores whole seconds in infinityTime;
 * finishing hides the labels and sets it to zero.
 */
package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Countdown timer for infinity offer banner.
 * Updates the offer end time display every second.
 */
class OfferCountdownTimer(
    millisUntilFinished: Long,
    private val fragment: LearnFragmentNew
) : CountDownTimer(millisUntilFinished, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the partial second, so 1,999 ms stores 1.
        fragment.infinityTime = millisUntilFinished / 1000
        // Each field is the remainder within its unit: 3,725,000 ms stores 3725 seconds and shows
        // "01h 02m 05s".
        val f = String.format(
            Locale.ENGLISH,
            "Offer ends in: %02dh %02dm %02ds",
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
            ),
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            )
        )
        fragment.learnViewModel.getBindInfyAd_1()?.tvOfferTimer?.text = f
        fragment.learnViewModel.getBindInfyAd_2()?.tvOfferTimer?.text = f
    }

    override fun onFinish() {
        // Like onTick, this tolerates missing ad bindings.
        fragment.learnViewModel.getBindInfyAd_1()?.tvOfferTimer?.visibility = View.GONE
        fragment.learnViewModel.getBindInfyAd_2()?.tvOfferTimer?.visibility = View.GONE
        fragment.infinityTime = 0L
    }
}
