package com.valmerix.fragment

import android.view.View

/** The renew prompt (mode 1) of a plan ending within 60 days opens the plans. */
class RenewPromptClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_renew_ad_click", null)
        openPlans(fragment, "Learn Tab Renew Ad")
    }
}
