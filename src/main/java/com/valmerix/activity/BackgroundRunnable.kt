/*
 * Runs one of two UI jobs picked by type, casting target and extra to whatever that job needs.
 * Type 0 shows a dialog for a PlansPurchaseFragment, but only while the fragment and its activity
 * are still alive. Type 1 fills in the offer banner on HomeActivity and slides it in. Unless the
 * timer is hidden, type 1 also restarts the offer countdown from a duration kept in default
 * preferences in seconds. Any other type does nothing.
 */
package com.valmerix.activity

import android.app.Dialog
import android.view.View
import android.view.animation.AnimationUtils
import com.valmerix.AppAnimResourceIds
import com.valmerix.AppResourceIds
import com.valmerix.databinding.ErrorDialogBinding
import com.valmerix.databinding.OfferBannerBinding
import com.valmerix.home.HomeActivity
import com.valmerix.home.OfferCountdownTimer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * target and extra are untyped, so the caller must pass the pair that matches type or the casts in
 * run throw ClassCastException.
 */
class BackgroundRunnable(val type: Int, val target: Any, val extra: Any) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val binding = target as PlansPurchaseFragment
                val dialog = extra as Dialog
                try {
                    // Showing a dialog for a detached fragment or a dying activity can throw, so
                    // these checks skip that case and the catch prints anything that still
                    // escapes.
                    if (binding.isAdded && !binding.requireActivity().isFinishing && !binding.requireActivity().isDestroyed) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val binding123 = target as OfferBannerBinding
                val activity:HomeActivity = extra as HomeActivity
                var allYouNeedText = activity.getString(AppResourceIds.all_you_need)
                // ignoreCase is true, so the word Category in any casing is swapped for the short
                // category name.
                allYouNeedText = allYouNeedText.replace("Category", activity.getHomeViewModel().sHortCatNAmeTitle, true)
                binding123.tvTitle.text = allYouNeedText
                activity.binding!!.errorIcon.bannerLayout.visibility = View.VISIBLE
                val animSideDown = AnimationUtils.loadAnimation(activity, AppAnimResourceIds.anim_slide_up)
                activity.binding!!.errorIcon.bannerLayout.startAnimation(animSideDown)
                activity.getHomeViewModel().firebaseAnalytics.logEvent("LearnTab_top_banner_activity_ad_visible", null)
                if (!activity.hideOfferTimer) {
                    val activityController = Ref.LongRef()
                    // The preference holds seconds and is turned into milliseconds here. The limit
                    // below is 2 days, which is 172,800 s or 172,800,000 ms. For example, a stored
                    // 200,000 s becomes 200,000,000 ms, which is over the limit and gets reset.
                    val time = activity.getHomeViewModel().defaultPreferences!!.getLong("infinity_time_long", 0) * 1000
                    activityController.element = time
                    // Reset the offer to two days when nothing is stored or the stored time is longer than that
                    if (activityController.element > 2 * 24 * 60 * 60 * 1000 || activityController.element == 0L) {
                        val calendar = Calendar.getInstance()
                        calendar.time = Date()
                        calendar.add(Calendar.DATE, 2)

                        // hh with a gives a 12-hour clock with AM/PM, and Locale.US keeps the
                        // stored text the same whatever the device language.
                        val format1 = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                        val futureDate = format1.format(calendar.time)

                        activity.infinityTimeSeconds = (2 * 24 * 60 * 60).toLong()
                        activity.getHomeViewModel().defaultPreferences!!.edit().putLong("infinity_time_long", activity.infinityTimeSeconds).apply()
                        activity.getHomeViewModel().defaultPreferences!!.edit().putString("infinity_time_date", futureDate).apply()
                    }
                    // Reads the preference again so the timer gets 172,800,000 ms when the reset
                    // branch ran, or the stored value otherwise.
                    activityController.element = activity.getHomeViewModel().defaultPreferences!!.getLong("infinity_time_long", 0) * 1000
                    androidx.compose.foundation.layout.Y.f(activity, "LearnTab_btm_banner_price_timer_visible", null)
                    // Cancelling first keeps a single countdown on the banner when this runnable
                    // runs more than once.
                    activity.offerCountDownTimer?.cancel()
                    activity.offerCountDownTimer = OfferCountdownTimer(activityController.element, activity, binding123)
                    activity.offerCountDownTimer?.start()
                }
            }
        }
    }
}
