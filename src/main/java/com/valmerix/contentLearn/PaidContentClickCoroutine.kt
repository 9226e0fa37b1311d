/*
 * Handles a tap on paid content: it logs a DocScr_next_click analytics event with the tapped index
 * stored as a string, so index 3 is logged as "3", then opens the subscription page tagged "Paid
 * Content".
 */
package com.valmerix.contentLearn

import android.os.Bundle
import com.valmerix.util.CommonUtil

internal class PaidContentClickCoroutine(
    private val clickedIndex: Int,
    private val activity : DocViewerActivity
) {

    operator fun invoke() {
        val bundle = Bundle()
        bundle.putString("Clicked_Index", clickedIndex.toString())
        activity.mContVModel.firebaseAnalytics.logEvent(
            "DocScr_next_click",
            bundle
        )
        CommonUtil.openSubscriptionPage(activity, "Paid Content")
    }
}
