package com.valmerix.activity;

import android.content.Intent;

import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

/**
 * The plans of the practice screen's class ("view plans" on its card): they open on the plans
 * screen. The card showed the loading dialog; this closes it.
 */
public final class SubscriptionDetailsCallback extends ResponseResolver<SubscriptionPaymentData> {
    private final PracticeReviseActivity screen;
    private final String catId;
    private final String catName;

    public SubscriptionDetailsCallback(PracticeReviseActivity screen, String catId, String catName, String params) {
        super(screen, true, "GetSubscriptionDetails", params);
        this.screen = screen;
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public void success(SubscriptionPaymentData details) {
        screen.startActivity(new Intent(screen, PaymentBaseActivity.class)
                .putExtra("catId", catId)
                .putExtra("catName", catName)
                .putExtra("courseId", "0")
                .putExtra("bundleId", Integer.parseInt(details.getBundleId())));
    }

    @Override
    public void onError(APIError error) {
        CommonUtil.Companion.showError(screen, error, null, apiName, params);
    }
}
