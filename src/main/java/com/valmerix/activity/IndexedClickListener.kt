/*
 * Logs an analytics event and opens PaymentBaseActivity with the category enrolled in, taken from
 * the fragment's view model, and a courseId of "0". This happens only when the listener was built
 * with mode 7.
 */
package com.valmerix.activity

import android.content.Intent
import android.view.View
import com.valmerix.fragment.LearnFragmentNew

/** The apply button of the Learn tab's floating offer (mode 7): the plans open with the coupon dialog. */
class IndexedClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // A listener with any other mode does nothing at all, not even logging. So does a fragment
        // that is no longer attached, where requireActivity would throw.
        if (mode != 7 || !fragment.isAdded) return
        val model = fragment.learnViewModel
        model.firebaseAnalytics.logEvent("LearnScr_offer_banner_click", null)
        fragment.startActivity(
            Intent(fragment.requireActivity(), PaymentBaseActivity::class.java)
                .putExtra("catId", model.catIdEnrolled)
                .putExtra("catName", model.catNameEnrolled)
                .putExtra("courseId", "0")
                .putExtra("shouldOpenApplyCouponDialog", true)
                .putExtra("source", "Learn Tab Offer Banner")
        )
    }
}
