package com.valmerix.fragment

import android.view.View

/** Hides the Learn tab's short message again (mode 0); showBannerMessage posts it. */
class HideMessageRunnable(private val fragment: LearnFragmentNew, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0 && fragment.isAdded) {
            fragment.binding.messageLayout.tvMessage.visibility = View.GONE
        }
    }
}
