/*
 * A one-second CountDownTimer that writes the remaining time into the banner's tvPriceTimer. When
 * the time runs out, it hides that view and clears the fragment's bannerCountdown reference.
 */
package com.valmerix.fragment

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.valmerix.databinding.ErrorDialogBinding
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Counts down the offer price shown on the top banner (tvPriceTimer), once a second; hidden at the end. */
class PriceCountdownTimer(
    millis: Long,
    private val priceBinding: ErrorDialogBinding,
    private val fragment: LearnFragmentNew
) : CountDownTimer(millis, 1000) {
    /**
     * Hours are not wrapped: 3,725,000 ms gives 1 h, 62 min % 60 = 2 and 3,725 s % 60 = 5, shown
     * as 01:02:05.
     */
    override fun onTick(millisUntilFinished: Long) {
        (priceBinding.tvPriceTimer as TextView).text = String.format(
            Locale.ENGLISH, "Price valid for %02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        )
    }

    override fun onFinish() {
        priceBinding.tvPriceTimer.visibility = View.GONE
        fragment.bannerCountdown = null
    }
}
