package com.valmerix.fragment

import android.text.style.ClickableSpan
import android.view.View

/** The "View Plans" link of the trusted-by footer. */
class ViewPlansSpan(private val fragment: LearnFragmentNew) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_Watermark_ViewPlans_click", null)
        openPlans(fragment, "Learn Tab Watermark Footer")
    }
}
