/*
 * Runnable with two modes picked by from: 0 sets loadRequested on the HomeActivity and loads home
 * content, and any other value tries to show a special-offer bottom sheet. The sheet needs both
 * stored prices, showingprice and priceAfterEmoneyApply, plus a null HomeActivity.popupState;
 * showing it claims popupState with AppInstance.INFINITY. When the sheet is shown, and also when a
 * price is missing, three banner flags are rewritten the same way: fullBAnnerOneViewed true and
 * the two banner flags false.
 */
package com.valmerix.home

import android.graphics.Paint
import android.text.TextUtils
import com.valmerix.databinding.SpecialOfferSheetBinding
import com.valmerix.util.AppInstance
import com.google.android.material.bottomsheet.BottomSheetDialog

class SpecialOfferRunnable(private val activity: HomeActivity, from: Int): Runnable {
    private val from: Int
    init {
        this.from = from
    }
    override fun run() {
        when(from) {
            0 -> {
                activity.loadRequested = true
                activity.loadHomeContent()
            }
            else -> {
                // TextUtils.isEmpty treats null and "" alike, so a missing key fails the check
                // just like an empty stored value.
                if (!TextUtils.isEmpty(activity.getHomeViewModel().defaultPreferences!!.getString("showingprice", "")) && !TextUtils.isEmpty(activity.getHomeViewModel().defaultPreferences!!.getString("priceAfterEmoneyApply", ""))) {
                    if(HomeActivity.popupState == null) {
                        val bindingSheet = SpecialOfferSheetBinding.inflate(activity.layoutInflater)
                        val cheetDialog = BottomSheetDialog(activity)
                        cheetDialog.setContentView(bindingSheet.root)
                        cheetDialog.setCancelable(true)
                        activity.getHomeViewModel().firebaseAnalytics.logEvent("half_screen_pop_Special_offer_view", null)
                        // A category name longer than 8 characters gets a line break before it; a
                        // 10-character name goes on its own line, while a 6-character name stays
                        // inline. catNameEnrolled must be non-null.
                        if (activity.getHomeViewModel().catNameEnrolled!!.length > 8) {
                            val st = arrayOf<Any>(activity.getHomeViewModel().includedCourseSize, activity.getHomeViewModel().catNameEnrolled)
                            // The spread passes the array as varargs, so the first %s takes the
                            // course count and the second the category name, e.g. "Unlock 12+
                            // courses of\n Marketing at".
                            bindingSheet.titleText.text = String.format("Unlock %s+ courses of\n %s at", *st)
                        } else {
                            val st = arrayOf<Any>(activity.getHomeViewModel().includedCourseSize, activity.getHomeViewModel().catNameEnrolled)
                            bindingSheet.titleText.text = String.format("Unlock %s+ courses of %s at", *st)
                        }
                        bindingSheet.originalPriceText.text = activity.getHomeViewModel().defaultPreferences!!.getString("showingprice", "")
                        bindingSheet.offerPriceText.text = activity.getHomeViewModel().defaultPreferences!!.getString("priceAfterEmoneyApply", "")
                        // OR adds strike-through while keeping the view's existing paint flags.
                        bindingSheet.originalPriceText.paintFlags =  bindingSheet.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        bindingSheet.claimButton.setOnClickListener(SpecialOfferClickListener(activity, cheetDialog, 1))
                        try {
                            // Shows the sheet only on a live host activity, and the guard is
                            // claimed before show(); exceptions are printed and swallowed.
                            if(!(activity.hostActivity!!.isFinishing || activity.hostActivity!!.isDestroyed)) {
                                HomeActivity.popupState = AppInstance.INFINITY
                                activity.getHomeViewModel().defaultPreferences!!.edit().putBoolean("fullBAnnerOneViewed", true).apply()
                                activity.getHomeViewModel().defaultPreferences!!.edit().putBoolean("banner_special_offer", false).apply()
                                activity.getHomeViewModel().defaultPreferences!!.edit().putBoolean("banner_coupon_unlock", false).apply()
                                cheetDialog.show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // With either price missing, no sheet is shown, but the banner flags still get
                    // the same values as when it is shown.
                    activity.getHomeViewModel().defaultPreferences!!.edit().putBoolean("fullBAnnerOneViewed", true).apply()
                    activity.getHomeViewModel().defaultPreferences!!.edit().putBoolean("banner_special_offer", false).apply()
                    activity.getHomeViewModel().defaultPreferences!!.edit().putBoolean("banner_coupon_unlock", false).apply()
                }
            }
        }
    }
}
