package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Counts down the infinity offer on the first infinity ad once a second; the seconds left are kept
 * in the fragment's infinityTime (onPause saves them). At the end the timer hides.
 */
class InfinityCountDownTimer(
    remaining: Ref.LongRef,
    private val fragment: LearnFragmentNew
) : CountDownTimer(remaining.element, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        fragment.infinityTime = millisUntilFinished / 1000
        fragment.learnViewModel.bindInfyAd_1?.tvOfferTimer?.text = String.format(
            Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        )
    }

    override fun onFinish() {
        fragment.infinityTime = 0
        fragment.learnViewModel.bindInfyAd_1?.timerLayout?.visibility = View.GONE
    }
}
