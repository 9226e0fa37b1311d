/*
 * Handles taps on a LearnFragmentNew's e-money banner and category banner, with the behaviour
 * chosen by the clickAction passed at construction. Action 0 checks the network, logs analytics,
 * then opens PaymentBaseActivity with extras built from the fragment's view model. Any other value
 * hides the category banner and stores a preference flag recording the dismissal.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.util.CommonUtil

class EmoneyBannerClickListener(
    val fragment: LearnFragmentNew,
    val clickAction: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(fragment) {
            when (clickAction) {
                0 -> {
                    // Without a network the click ends here, so nothing is logged and no screen
                    // opens.
                    if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                        androidx.appcompat.widget.j.C(requireActivity())
                        return
                    }
                    CommonUtil.trackUserAction(activity, "Learn Tab Total EMoney")
                    // With action 0, bindEmoney must already be set before a click, or the !!
                    // throws.
                    val bindEmoney = learnViewModel.bindEmoney!!
                    trackBannerClick(bindEmoney.tvEmoney.text.toString())
                    learnViewModel.firebaseAnalytics.logEvent("LearnScr_Emoney_click", null)
                    // The extras carry the enrolled category id and name, a fixed courseId of "0",
                    // the banner's ad text and apply_emoney=true.
                    val bundle = Bundle()
                    bundle.putString("catId", learnViewModel.catIdEnrolled)
                    bundle.putString("catName", learnViewModel.catNameEnrolled)
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "Learn Tab Learnova Money")
                    val bindEmoney1 = learnViewModel.bindEmoney!!
                    bundle.putString("ad_text",bindEmoney1.tvAdText.text.toString())
                    bundle.putBoolean("apply_emoney", true)
                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                else -> {
                    binding.categoryBanner.visibility = View.GONE
                    // apply() writes the removeCategoryBannerShown flag asynchronously, so the
                    // click handler does not wait on disk.
                    learnViewModel.defaultPreferences.edit().putBoolean("removeCategoryBannerShown", true).apply()
                }
            }
        }
    }
}
