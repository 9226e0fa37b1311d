package com.valmerix.fragment

import android.view.View

/** Closing the add-exam-date card (mode 1): it goes and stays hidden ("SHOW_EXAM_BANNER" false). */
class ExamBannerCloseListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.learnViewModel.firebaseAnalytics.logEvent("Learn_examBanner_close", null)
        fragment.learnViewModel.defaultPreferences.edit().putBoolean("SHOW_EXAM_BANNER", false).apply()
        fragment.binding.examUpdateStub.visibility = View.GONE
    }
}
