package com.valmerix.activity

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.util.PaymentUtil
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs once a purchase on the plans screen is confirmed: the session's user data is fetched again
 * with the new plan, and the app's open screens hear that content was bought.
 */
class PaymentSuccessCoroutine(private val fragment: PlansPurchaseFragment, private val completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.activity ?: return
        PaymentUtil(activity).updateSubscription()
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent("content_purchased").setPackage(activity.packageName))
    }
}
