/*
 * Runnable with two modes chosen by the from argument: 0 asks the host HomeActivity to load its
 * home content, and any other value builds a cancelable bottom sheet that offers a coupon code.
 * The sheet is shown only while HomeActivity.popupState is null, and showing it sets popupState to
 * AppInstance.INFINITY, so other code that checks the same field sees the slot as taken. Before
 * showing, three banner flags in the view model's default preferences are rewritten:
 * banner_special_offer becomes true and the other two become false.
 */
package com.valmerix.home

import com.valmerix.activity.ClickHandler
import com.valmerix.activity.CouponClickListener
import com.valmerix.databinding.BottomSheetOptionsBinding
import com.valmerix.util.AppInstance
import com.google.android.material.bottomsheet.BottomSheetDialog

class CouponDialogRunnable(private val activity: HomeActivity, from: Int): Runnable {
    private val from: Int
    init {
        this.from = from
    }
    override fun run() {
        when(from) {
            0 -> {
                activity.loadHomeContent()
            }
            else -> {
                // popupState works as a shared guard; any non-null value means a popup has already
                // claimed the screen, and this run does nothing.
                if(HomeActivity.popupState == null) {
                    val bindingSheet = BottomSheetOptionsBinding.inflate(activity.layoutInflater)
                    val cheetDialog = BottomSheetDialog(activity)
                    cheetDialog.setContentView(bindingSheet.root)
                    cheetDialog.setCancelable(true)
                    // Uses a fixed code when COUPON_DATA is missing or stored empty; the !! on
                    // getString holds because the default passed is non-null.
                    val coupon = if(activity.getHomeViewModel().defaultPreferences!!.getString("COUPON_DATA", "")!!.isEmpty()) {
                        "STUDORA200"
                    } else {
                        activity.getHomeViewModel().defaultPreferences!!.getString("COUPON_DATA", "")
                    }
                    bindingSheet.couponCode.text = coupon
                    activity.getHomeViewModel().firebaseAnalytics.logEvent("half_screen_pop_coupon_unlock_view", null)
                    bindingSheet.unlockButton.setOnClickListener(CouponClickListener(activity, bindingSheet, cheetDialog, 1))
                    bindingSheet.copyButton.setOnClickListener(ClickHandler(bindingSheet, 9))
                    try {
                        // The sheet is shown only on a live host activity; hostActivity must be
                        // non-null, and any exception from this block is printed and swallowed so
                        // the runnable cannot crash the caller.
                        if(!(activity.hostActivity!!.isFinishing || activity.hostActivity!!.isDestroyed)) {
                            // The guard is set before show(), so even if show throws, popupState
                            // stays claimed.
                            HomeActivity.popupState = AppInstance.INFINITY
                            activity.getHomeViewModel().defaultPreferences!!.edit().putBoolean("fullBAnnerOneViewed", false).apply()
                            activity.getHomeViewModel().defaultPreferences!!.edit().putBoolean("banner_special_offer", true).apply()
                            activity.getHomeViewModel().defaultPreferences!!.edit().putBoolean("banner_coupon_unlock", false).apply()
                            cheetDialog.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
