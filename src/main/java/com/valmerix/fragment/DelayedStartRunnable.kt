package com.valmerix.fragment

/**
 * Runs a second after the Learn tab is built: the payment details of the enrolled category are
 * asked for once (until "payu_date_fetched"), for a user who has no plan yet.
 */
class DelayedStartRunnable(private val fragment: LearnFragmentNew) : Runnable {
    override fun run() {
        if (!fragment.isAdded || fragment.learnViewModel.userData?.isSubscribed == true) return
        if (!fragment.learnViewModel.defaultPreferences.getBoolean("payu_date_fetched", false)) {
            LearnFragmentNew.requestPayUBizData(fragment)
        }
    }
}
