/*
 * Handles the reply to "SubscriptionResponseFromPayTm". The subscriptionId stored when the Paytm
 * order was created goes back as txnId in the result intent.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * Sets the host activity's result from the server's payment status.
 * The plans screen that started the Paytm payment gets the same result.
 */
class SubscriptionResultResolver(
    private val fragment: PlansPurchaseFragment,
    context: FragmentActivity,
    durationChecker: String
) : ResponseResolver<FeedbackResponse?>(context, true, true, "SubscriptionResponseFromPayTm", durationChecker) {

    override fun success(responseGenericModel: FeedbackResponse?) {
        val f = this.fragment
        // The isAdded check keeps requireActivity from throwing after the fragment is detached. A
        // null reply sets no result at all.
        if (f.isAdded && responseGenericModel != null) {
            val intent = Intent()
            intent.putExtra("txnId", f.getSubscriptionViewModel().subscriptionId)
            // Only status 200 counts as success. Any other status, such as 500, gives result code
            // 3, and the intent also carries the payment option name.
            if (responseGenericModel.statusCode == 200) {
                f.requireActivity().setResult(Activity.RESULT_OK, intent)
                f.onPaytmResult(Activity.RESULT_OK, intent)
            } else {
                intent.putExtra("paymentOptionInString", f.paymentOptionName)
                f.requireActivity().setResult(3, intent)
                f.onPaytmResult(3, intent)
            }
        }
    }

    override fun onError(error: APIError?) {}
}
