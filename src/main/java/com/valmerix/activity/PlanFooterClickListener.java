/*
 * Handles the footer button of JoinNewCourseActivity based on its footerMode. Mode 1 enrolls the
 * exam using the activity's category and type ids and names. Mode 2 shows a loading dialog,
 * requests subscription details for the current category and gives the reply to
 * PlanDetailsResolver with the plan name. Any other mode does nothing.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.customViews.LoadingDialog;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class PlanFooterClickListener implements View.OnClickListener {
    /**
     * Gives access to the owning activity, whose fields are all read at click time.
     */
    public final JoinNewCourseActivity.JoinFooterState holder;

    public PlanFooterClickListener(JoinNewCourseActivity.JoinFooterState holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.activity.footerMode == 1) {
            holder.activity.analytics.logEvent("ExploreScr_ftr_addExam_click", null);
            holder.activity.enrollExam(
                holder.activity.catId,
                holder.activity.typeId,
                holder.activity.catName,
                holder.activity.typeName
            );
        } else if (holder.activity.footerMode == 2) {
            holder.activity.analytics.logEvent("ExploreScr_ftr_viewPlan_click", null);
            // catName and planName are copied at click time, so later changes on the activity do
            // not affect this request.
            String catName = holder.activity.catName;
            String planName = holder.activity.planName;
            // The loading dialog is shown before the request is queued.
            LoadingDialog.show(holder.activity, "Loading");
            CommonParams.Builder builder = new CommonParams.Builder();
            androidx.compose.foundation.text.w.k(holder.activity.userCache, builder, "token", "apiKey",
                    "YOUR_API_KEY");
            builder.add(catName, "catname");
            // bundleid and course are always sent empty from this footer.
            builder.add("", "bundleid");
            builder.add("", "course");
            CommonParams params = androidx.activity.result.d.h(builder, "catid", holder.activity.catId, builder);
            RestClient.getApiService()
                .getSubscriptionDetails(params.getMap())
                .enqueue(
                    new PlanDetailsResolver(
                        holder.activity,
                        holder.activity,
                        params.toString(),
                        planName
                    )
                );
        }
    }
}
