package com.valmerix.fragment

import android.view.View

/** The renew countdown (mode 0) of a plan ending within 21 days opens the plans. */
class RenewCountdownClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_renew_countdown_click", null)
        openPlans(fragment, "Learn Tab Renew Countdown")
    }
}
