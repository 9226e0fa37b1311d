package com.valmerix.fragment

import android.view.View

/** Mode 1: a tap on the day's study time (id streakProgress) goes to the Learn tab's onClick, which opens the streak sheet. */
class ReferralClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 1) fragment.onClick(view)
    }
}
