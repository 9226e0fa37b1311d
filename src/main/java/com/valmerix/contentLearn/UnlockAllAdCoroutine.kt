/*
 * When the unlock-all option is chosen, logs the DocScr_Unlock_all_infinity_ad analytics event
 * with no parameters, then opens the subscription page tagged "Content Page Unlock option".
 */
package com.valmerix.contentLearn

import com.valmerix.util.CommonUtil

internal class UnlockAllAdCoroutine(
    private val activity : DocViewerActivity
) {

    operator fun invoke() {
        activity.mContVModel.firebaseAnalytics.logEvent(
            "DocScr_Unlock_all_infinity_ad",
            null
        )
        CommonUtil.openSubscriptionPage(
            activity,
            "Content Page Unlock option"
        )
    }
}
