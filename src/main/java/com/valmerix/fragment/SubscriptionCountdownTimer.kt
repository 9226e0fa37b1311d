/*
 * Counts down remaining subscription time once per second, writing days, hours, minutes and
 * seconds as bold text padded to two digits into the renew-ad layout. Each tick shows the
 * countdown layout and hides the expired one. On finish it sends a local subscription_expired
 * broadcast, calls a.j with the fragment and two event strings, and switches to the expired
 * layout. renewAdBinding must be non-null whenever a tick or finish runs.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import com.valmerix.util.CommonUtil
import java.util.concurrent.TimeUnit

class SubscriptionCountdownTimer(
    private val totalMillis: Long,
    private val fragment: LearnFragmentNew
) : CountDownTimer(totalMillis, 1000L) {

    override fun onFinish() {
        // When appContext is null the broadcast is skipped, but the layout switch below still
        // runs.
        fragment.appContext?.let {
            val intent = Intent("subscription_expired")
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
        androidx.privacysandbox.ads.adservices.java.internal.a.j(fragment, "LearnScr_Sub_plan_expired", "Sub_plan_expired",
            null)
        fragment.renewAdBinding!!.expiredLayout.visibility = View.VISIBLE
        fragment.renewAdBinding!!.countdownLayout.visibility = View.GONE
    }

    override fun onTick(millisUntilFinished: Long) {
        // Both visibilities are set on every tick, so the countdown stays shown even if the
        // expired layout was visible before.
        fragment.renewAdBinding!!.expiredLayout.visibility = View.GONE
        fragment.renewAdBinding!!.countdownLayout.visibility = View.VISIBLE

        // Values under 10 get a leading 0; larger day counts print as they are, so 123 days shows
        // as 123.
        if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) < 10) {
            fragment.renewAdBinding!!.tvDays.text = CommonUtil.fromHtml("<b>0${TimeUnit.MILLISECONDS.toDays(millisUntilFinished)}</b>")
        } else {
            fragment.renewAdBinding!!.tvDays.text = CommonUtil.fromHtml("<b>${TimeUnit.MILLISECONDS.toDays(millisUntilFinished)}</b>")
        }
        // Hours within the day are total hours minus whole days in hours. Example: 90,061,000 ms
        // is 1 day and 25 total hours, so 25 - 24 = 1, shown as 01.
        if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
            TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)) < 10
        ) {
            fragment.renewAdBinding!!.tvHours.text = CommonUtil.fromHtml(
                "<b>0${TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))}</b>"
            )
        } else {
            fragment.renewAdBinding!!.tvHours.text = CommonUtil.fromHtml(
                "<b>${TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))}</b>"
            )
        }
        // Minutes within the hour: for the same 90,061,000 ms, 1501 total minutes minus 25 * 60 =
        // 1500 gives 1, shown as 01.
        if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) < 10
        ) {
            fragment.renewAdBinding!!.tvMinutes.text = CommonUtil.fromHtml(
                "<b>0${TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                )}</b>"
            )
        } else {
            fragment.renewAdBinding!!.tvMinutes.text = CommonUtil.fromHtml(
                "<b>${TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                )}</b>"
            )
        }
        // Seconds within the minute: 90,061 total seconds minus 1501 * 60 = 90,060 gives 1, shown
        // as 01.
        if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) < 10
        ) {
            fragment.renewAdBinding!!.tvSeconds.text = CommonUtil.fromHtml(
                "<b>0${TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )}</b>"
            )
        } else {
            fragment.renewAdBinding!!.tvSeconds.text = CommonUtil.fromHtml(
                "<b>${TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )}</b>"
            )
        }
    }
}
