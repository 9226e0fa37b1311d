/*
 * Counts an offer down in one-second ticks. Each tick copies the remaining whole seconds into the
 * activity's offerSecondsLeft and writes an hours/minutes/seconds label; on finish it hides the
 * label and zeroes the counter.
 */
package com.valmerix.home

import android.os.CountDownTimer
import android.view.View
import com.valmerix.databinding.OfferBannerBinding
import java.util.Locale
import java.util.concurrent.TimeUnit

  class OfferCountdownTimer(
          millisInFuture: Long,
          private val activity: HomeActivity,
          private val binding: OfferBannerBinding
  ) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
      activity.offerSecondsLeft = millisUntilFinished / 1000
      val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
      // Hours are not wrapped, so 90061000 ms shows "25h 01m 01s".
      val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
      val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
      binding.timerText.text = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds", hours, minutes, seconds)
    }

    override fun onFinish() {
      binding.timerText.visibility = View.GONE
      activity.offerSecondsLeft = 0L
    }
  }
