package com.valmerix.activity

import android.os.Bundle
import com.valmerix.util.CommonUtil
import kotlinx.coroutines.CoroutineScope

// Logs the click on an up-next item and opens the paid content flow
class ContentItemClickTask(private val index: Int,
                           private val activity: ContentDisplayActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The index is logged as a string, and the subscription screen opens for every index. The
     * scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val bundleC1 = Bundle()
        bundleC1.putString("Clicked_Index", index.toString())
        activity.mContVModel.firebaseAnalytics.logEvent("VidScr_next_click", bundleC1)
        CommonUtil.openSubscriptionScreen(activity, "Paid Content")
    }
}
