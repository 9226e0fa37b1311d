/*
 * Handles a tap on the UPI option of PaymentOptionActivity. The activity disables the tapped view,
 * an analytics event is logged, "UPI" is stored as paymentMethod, and payment starts with the
 * argument 2.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.CommonUtil;

public final class UpiPaymentClickListener implements View.OnClickListener {

    public final PaymentOptionActivity activity;

    public UpiPaymentClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionActivity activity = this.activity;
        activity.disableButtonClick(view);
        activity.firebaseAnalytics.logEvent("Sub_intnational_pay_UPI_click", null);
        activity.paymentMethod = "UPI";
        // When the activity requires a check, a refusal from CommonUtil.isPaymentAllowed for the
        // plan and user ends the click with no payment started. An allowed payment goes through
        // startCheckedPayment instead of startPayment.
        if (activity.requiresPaymentCheck) {
            if (!CommonUtil.Companion.isPaymentAllowed(activity.planDetails, activity.userDetails, activity)) {
                return;
            }
            PaymentOptionActivity.startCheckedPayment(activity, 2);
            return;
        }
        PaymentOptionActivity.startPayment(activity, 2);
    }

}
