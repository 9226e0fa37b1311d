/*
 * A Retrofit callback for the available-coupons request that hides the progress wheel in every
 * case. When there is nothing to list, it also hides orText and leaves the list as it was.
 * Otherwise it fills the list with rows showing each coupon's code and description. Tapping a row
 * puts that code into the fragment's view-model referral code, which SelectPlanFragment observes
 * to reprice, and closes the coupon dialog if one is open. A network failure is reported with the
 * endpoint name and the request parameters.
 */
package com.valmerix.ui.gifting.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.PlansPurchaseFragment;
import com.valmerix.datamodels.CouponModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Lists the coupons the backend offers in the gift's coupon box; a tapped coupon is applied. */
public final class CouponCallback implements Callback<ArrayList<CouponModel>> {
    private final ProgressWheel progress;
    private final TextView orText;
    private final RecyclerView list;
    private final SelectPlanFragment fragment;
    private final Activity activity;
    private final String params;

    public CouponCallback(ProgressWheel progress, TextView orText, RecyclerView list, SelectPlanFragment fragment, Activity activity, String params) {
        this.progress = progress;
        this.orText = orText;
        this.list = list;
        this.fragment = fragment;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(Call<ArrayList<CouponModel>> call, Response<ArrayList<CouponModel>> response) {
        progress.setVisibility(View.GONE);
        ArrayList<CouponModel> coupons = response.body();
        // An HTTP error, a null body and an empty list are all handled alike.
        if (!response.isSuccessful() || coupons == null || coupons.isEmpty()) {
            orText.setVisibility(View.GONE);
            return;
        }
        // Row text is the code, two spaces, then the description, for example "SAVE10  10% off".
        list.setAdapter(new PlansPurchaseFragment.RowAdapter(coupons, item -> ((CouponModel) item).getCode() + "  "
                + ((CouponModel) item).getDescription(), (position, v) -> {
            // Setting the code fires SelectPlanFragment's observer, which requests prices with it
            // because it is non-empty.
            fragment.getViewModel().getReferralCode().setValue(coupons.get(position).getCode());
            if (fragment.couponDialog != null) fragment.couponDialog.dismiss();
        }));
    }

    @Override
    public void onFailure(Call<ArrayList<CouponModel>> call, Throwable t) {
        progress.setVisibility(View.GONE);
        orText.setVisibility(View.GONE);
        // The throwable is wrapped in an APIError with ResponseResolver's NO_RESPONSE code before
        // it is shown.
        CommonUtil.Companion.showError(activity, new APIError(ResponseResolver.NO_RESPONSE, ResponseResolver.getErrorMessage(t)), null, "GetAvailableCoupons", params);
    }
}
