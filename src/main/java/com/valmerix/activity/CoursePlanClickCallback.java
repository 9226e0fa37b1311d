/*
 * Handles a tap on a subscription plan row. It logs the tap and builds request params from the
 * activity's token, the bundle id of the tapped filter, the main bundle id and the main category
 * id. It then requests that bundle's course list on an IO thread and gives the result to
 * CourseBundleObserver on the main thread. Finally it marks the tapped row as selected in
 * planAdapter.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class CoursePlanClickCallback implements ItemClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public CoursePlanClickCallback(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        // A position of -1, RecyclerView's value for "no position", is ignored, so nothing is
        // requested or selected.
        if (position != -1) {
            activity.firebaseAnalytics.logEvent("Sub_include_courses_crs_click", null);
            Integer bundleId = activity.filters.get(position).getBundleId();
            CommonParams.Builder builder = new CommonParams.Builder();
            androidx.compose.foundation.text.w.k(activity.token, builder, "token", "apiKey",
                    "YOUR_API_KEY");
            builder.add(bundleId, "bundleId");
            builder.add(activity.bundleIdMain, "bundleId_main");
            CommonParams commonParams = androidx.activity.result.d.h(builder, "cat_id_main", activity.catIdMain, builder);
            RestClient.getApiService()
                .getCourseListWithBundleId(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CourseBundleObserver(activity));
            // The selection is redrawn right after subscribing, without waiting for the course
            // list to arrive.
            activity.planAdapter.selectedPosition = position;
            activity.planAdapter.notifyDataSetChanged();
        }
    }
}
