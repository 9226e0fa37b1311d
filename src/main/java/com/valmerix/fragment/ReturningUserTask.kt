package com.valmerix.fragment

import com.valmerix.util.CommonUtil

/** A user back after a day away (or six days after signing up) is welcomed; the visit becomes the last login. */
class ReturningUserTask(private val fragment: LearnFragmentNew) {
    fun run() {
        if (!fragment.isAdded) return
        fragment.learnViewModel.defaultPreferences.edit().putLong("LOGIN_DATE_TIME", System.currentTimeMillis()).apply()
        fragment.showBannerMessage(String.format("Welcome back, %s!", CommonUtil.formatName(CommonUtil.getUserName(fragment.activity))))
    }
}
