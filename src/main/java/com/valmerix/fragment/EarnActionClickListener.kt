package com.valmerix.fragment

import android.view.View

/** The e-money sheet's action: earn more by inviting friends. */
class EarnActionClickListener(private val fragment: AnalysisFragment) : View.OnClickListener {
    override fun onClick(view: View?) = ReferEarnBottomSheet().show(fragment.childFragmentManager, "ReferEarn")
}
