/*
 * Starts a Paytm payment once the server returns the order details. Success stores the order id as
 * the view model's subscriptionId. It builds the order from the reply's order id, mid, transaction
 * token, amount and callback URL, and starts the transaction with a PaytmCallbackListener, but
 * only while the host activity is neither destroyed nor finishing. The listener turns each
 * callback into an error dialog, a toast, or a call to PlansPurchaseFragment.handleTransaction. A
 * failed server call is ignored.
 */
package com.valmerix.activity

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.valmerix.AppResourceIds
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.PaytmTokenResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class PaytmSubscriptionResolver(
    private val fragment: PlansPurchaseFragment,
    context: FragmentActivity,
    durationChecker: String
) : ResponseResolver<PaytmTokenResponse>(context, true, true, "Subscription_PayTmSDK", durationChecker) {

    override fun success(responseGenericModel: PaytmTokenResponse?) {
        val f = this.fragment
        // The ?. chain passes null for any field missing from the reply instead of throwing here.
        f.getSubscriptionViewModel().subscriptionId = responseGenericModel?.orderId
        val order = com.airbnb.lottie.model.content.a(
            responseGenericModel?.orderId,
            responseGenericModel?.mid,
            responseGenericModel?.PaytmResponse?.body?.txnToken,
            responseGenericModel?.amount,
            responseGenericModel?.callbackUrl
        )
        val transaction = com.paytm.pgsdk.m(order, PaytmCallbackListener(f))
        if (!f.requireActivity().isDestroyed && !f.requireActivity().isFinishing) {
            transaction.c_3 = true
            transaction.c(f.requireActivity())
        }
    }

    override fun onError(error: APIError?) {}

    /**
     * Only the fragment is held. Every callback calls requireActivity, which throws if the
     * fragment is no longer attached when the callback runs.
     */
    class PaytmCallbackListener(private val f: PlansPurchaseFragment) : com.paytm.pgsdk.f {
        override fun e() {
            CommonDialog(f.requireActivity()).show(
                f.getString(AppResourceIds.error),
                "Please retry with valid parameters",
                f.getString(AppResourceIds.okay),
                false, androidx.constraintlayout.motion.widget.p(3)
            )
        }

        /**
         * After the toast, handleTransaction is called with a null bundle.
         */
        override fun f(s: String?) {
            Toast.makeText(f.requireActivity(), s, Toast.LENGTH_LONG).show()
            PlansPurchaseFragment.handleTransaction(f, null)
        }

        override fun d(bundle: Bundle?) {
            // A null bundle is dropped here, unlike f, which forwards null to handleTransaction.
            bundle?.let { PlansPurchaseFragment.handleTransaction(f, it) }
        }

        override fun c() {
            Toast.makeText(f.requireActivity(), "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show()
        }

        override fun a(error: String, s1: String) {
            Toast.makeText(f.requireActivity(), "Unable to load webpage $error", Toast.LENGTH_LONG).show()
        }

        override fun b() {
            Toast.makeText(f.requireActivity(), "UI Error " + "Some error occured while initializing UI of Payment Gateway Activity", Toast.LENGTH_LONG).show()
        }
    }
}
