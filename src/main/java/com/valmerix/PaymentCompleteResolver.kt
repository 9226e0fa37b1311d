/*
 * Handles the server reply to the payment completion call for PaymentCardsActivity. Status 200
 * clears the saved transaction id, reports success and updates the subscription. Any other status
 * clears the loading state and shows a failure dialog. Errors only hide the loading indicator.
 */
package com.valmerix

import android.content.Intent
import android.os.Build
import android.os.Handler
import com.valmerix.customViews.LoadingDialog
import com.valmerix.datamodels.StatusResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.PaymentUtil

class PaymentCompleteResolver(
    val activity: PaymentCardsActivity,
    accessToken: String
) : ResponseResolver<StatusResponse>(activity, true, true, "Subscription_RazorPay_Complete", accessToken) {

    override fun onError(error: APIError) {
        activity.hideLoading()
    }

    override fun success(g: StatusResponse?) {
        // A null body returns without hiding the loading indicator.
        if (g == null) {
            return
        }
        val intent = Intent().apply {
            putExtra("txnId", activity.transactionId)
        }
        val responseCode = g.status
        if (responseCode == 200) {
            activity.hideLoading()
            val sharedPreferences = activity.preferences
            sharedPreferences!!.edit().putString("payment_transactionId", "").apply()
            // On API 30 and above, success is reported at once. Below that, LoadingDialog is shown
            // and DeferredAction type 0 reports success after 5000 ms.
            if (Build.VERSION.SDK_INT >= 30) {
                activity.onPaymentSuccess(activity.transactionId)
            } else {
                LoadingDialog.show(activity)
                Handler().postDelayed(
                    DeferredAction(activity, 0),
                    5000L
                )
            }
            // Runs right after either branch, so on older versions it starts before the delayed
            // success call.
            PaymentUtil(activity).updateSubscription()
        } else {
            activity.hideLoading()
            val isShowing = LoadingDialog.isShowing()
            if (isShowing && !activity.isFinishing && !activity.isDestroyed) {
                LoadingDialog.dismiss()
            }
            PaymentUtil(activity).showPaymentFailedDialog("Transaction Failed", activity.transactionId)
        }
    }
}
