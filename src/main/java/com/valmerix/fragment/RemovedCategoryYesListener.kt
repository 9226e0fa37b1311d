package com.valmerix.fragment

import android.view.View

/** "Yes, still preparing" on the removed-category card: the card goes and is not offered again. */
class RemovedCategoryYesListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.learnViewModel.defaultPreferences.edit().putBoolean("removeCategoryBannerShown", true).apply()
        fragment.binding.removedCategoryStub.visibility = View.GONE
    }
}
