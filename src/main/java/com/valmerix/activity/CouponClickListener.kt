/*
 * Closes the coupon-unlock sheet on tap, logging an analytics event and clearing HomeActivity's
 * shared popupState first; only when action is 1 does it start the payment screen, passing the
 * sheet's couponCode text as inviteCode.
 */
package com.valmerix.activity

import android.content.Intent
import android.view.View
import com.valmerix.databinding.BottomSheetOptionsBinding
import com.valmerix.home.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The coupon-unlock sheet's unlock button (action 1): opens the plans with the sheet's coupon to apply. */
class CouponClickListener(
    private val activity: HomeActivity,
    private val binding: BottomSheetOptionsBinding,
    private val dialog: BottomSheetDialog,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.getHomeViewModel().firebaseAnalytics.logEvent("half_screen_pop_coupon_unlock_click", null)
        dialog.dismiss()
        // Cleared for every action value, so any other action only logs and dismisses.
        HomeActivity.popupState = null
        if (action == 1) {
            activity.startActivity(
                Intent(activity, PaymentBaseActivity::class.java).putExtra("courseId", "0")
                    .putExtra("source", "Coupon Unlock Popup").putExtra("shouldOpenApplyCouponDialog", true)
                    .putExtra("inviteCode", binding.couponCode.text.toString())
            )
        }
    }
}
