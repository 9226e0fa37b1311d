package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.R;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

/**
 * The plans of the join screen's chosen class ("view plans" in its footer): they open on the plans
 * screen under the plan's name. The footer showed the loading dialog; this closes it.
 */
public final class PlanDetailsResolver extends ResponseResolver<SubscriptionPaymentData> {
    private final JoinNewCourseActivity screen;
    private final String planName;

    public PlanDetailsResolver(JoinNewCourseActivity screen, Activity context, String params, String planName) {
        super(context, true, "GetSubscriptionDetails", params);
        this.screen = screen;
        this.planName = planName;
    }

    @Override
    public void success(SubscriptionPaymentData details) {
        screen.startActivity(new Intent(screen, PaymentBaseActivity.class)
                .putExtra("catId", screen.catId)
                .putExtra("catName", screen.catName)
                .putExtra("courseId", "0")
                .putExtra("bundleId", Integer.parseInt(details.getBundleId()))
                .putExtra("source", screen.getString(R.string.join_source))
                .putExtra("ad_text", planName));
    }

    @Override
    public void onError(APIError error) {
        CommonUtil.Companion.showError(screen, error, null, apiName, params);
    }
}
