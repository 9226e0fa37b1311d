package com.valmerix.fragment

import android.os.CountDownTimer
import android.widget.TextView
import com.valmerix.databinding.DialogBinding
import java.util.concurrent.TimeUnit

/**
 * Counts down to the saved exam once a second. The exam countdown's DialogBinding holds the day,
 * hour, minute and second boxes in tvText, rlBottom, rlSuccessImage and ivImage.
 */
class ExpiryCountdownTimer(private val binding: DialogBinding, millis: Long) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        show(TimeUnit.MILLISECONDS.toDays(millisUntilFinished),
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24,
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60)
    }

    override fun onFinish() = show(0, 0, 0, 0)

    private fun show(days: Long, hours: Long, minutes: Long, seconds: Long) {
        binding.tvText.text = String.format("%02d", days)
        (binding.rlBottom as TextView).text = String.format("%02d", hours)
        (binding.rlSuccessImage as TextView).text = String.format("%02d", minutes)
        (binding.ivImage as TextView).text = String.format("%02d", seconds)
    }
}
