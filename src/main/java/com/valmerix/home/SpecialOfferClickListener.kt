/*
 * Handles the claim tap on a special-offer bottom sheet. It logs the claim event, dismisses the
 * sheet and clears the static HomeActivity.popupState, whatever the action. Only when action is 1
 * does it open PaymentBaseActivity, with courseId "0", the offer source and apply_emoney set to
 * true.
 */
package com.valmerix.home

import android.content.Intent
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The special-offer sheet's claim button (action 1): opens the plans with the offer price applied. */
class SpecialOfferClickListener(private val activity: HomeActivity, private val dialog: BottomSheetDialog, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.getHomeViewModel().firebaseAnalytics.logEvent("half_screen_pop_Special_offer_claim", null)
        dialog.dismiss()
        // popupState is static on HomeActivity, so clearing it here is seen by all of that class's
        // code, not just this sheet.
        HomeActivity.popupState = null
        if (action == 1) {
            activity.startActivity(
                Intent(activity, PaymentBaseActivity::class.java).putExtra("courseId", "0")
                    .putExtra("source", "Special Offer Popup").putExtra("apply_emoney", true)
            )
        }
    }
}
