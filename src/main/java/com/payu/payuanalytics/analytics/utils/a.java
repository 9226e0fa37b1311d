package com.payu.payuanalytics.analytics.utils;

import com.razorpay.ValidationListener;
import com.valmerix.activity.PlansPurchaseFragment;

import org.json.JSONObject;

import java.util.Map;

/**
 * The app's card-check callback, which R8 moved into this package: checked card details are
 * submitted to Razorpay with the plans screen told how the payment ends; a refused field is shown.
 */
public final class a implements ValidationListener {
    private final PlansPurchaseFragment fragment;
    private final JSONObject payload;

    public a(PlansPurchaseFragment fragment, JSONObject payload) {
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void onValidationSuccess() {
        fragment.razorpay.submit(payload, fragment);
    }

    @Override
    public void onValidationError(Map<String, String> errors) {
        fragment.showTransactionStatus("Check your card details", errors.get("description"));
    }
}
