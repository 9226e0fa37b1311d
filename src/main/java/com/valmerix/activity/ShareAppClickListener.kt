/*
 * Handles a pricing tap from the Learn fragment. With a network, it logs analytics and the click
 * source, then opens PaymentBaseActivity with the category the view model holds as enrolled.
 * Without one, it passes the activity to j.C.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.util.CommonUtil

/** The pricing card of the Learn tab's other options (mode 4): online, the plans open for the enrolled category. */
class ShareAppClickListener(
  @JvmField val target: Any,
  @JvmField val mode: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    // The cast throws ClassCastException for any target that is not a LearnFragmentNew.
    val learnFragmentNew = target as LearnFragmentNew
    // requireActivity throws IllegalStateException if the fragment is not attached.
    if (CommonUtil.isNetworkAvailable(learnFragmentNew.requireActivity())) {
      learnFragmentNew.learnViewModel.firebaseAnalytics
        .logEvent("LearnScr_otheropt_pricing_click", null)
      CommonUtil.trackClickSource(
        learnFragmentNew.activity,
        "Learn Tab ValmeRix Pricing",
      )
      val bundle = Bundle()
      val learnViewModel = learnFragmentNew.learnViewModel
      // The enrolled id and name are read at tap time, so the bundle carries the current values.
      bundle.putString("catId", learnViewModel.catIdEnrolled)
      val learnViewModel2 = learnFragmentNew.learnViewModel
      bundle.putString("catName", learnViewModel2.catNameEnrolled)
      bundle.putString("courseId", "0")
      bundle.putString("source", "ValmeRix Pricing Learn Tab")
      val intent = Intent(
        learnFragmentNew.activity,
        PaymentBaseActivity::class.java,
      )
      intent.putExtras(bundle)
      learnFragmentNew.startActivity(intent)
      // This second event is logged after startActivity returns, still within this click.
      learnFragmentNew.learnViewModel.firebaseAnalytics
        .logEvent("LearnTab_valmerix_pricing_text_ad", null)
    } else {
      androidx.appcompat.widget.j.C(learnFragmentNew.requireActivity())
    }
  }
}
