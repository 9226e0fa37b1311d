/*
 * Retrofit callback for a SaveNotificationClick request sent from
 * OfflineNotificationReceiverActivity. A network failure becomes an APIError with code 900, and a
 * non-successful HTTP response is turned into an error too. Both are passed, together with the
 * request params, to CommonUtil.handleApiError.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotificationClickCallback implements Callback<FeedbackResponse> {

    public final CommonParams params;
    public final OfflineNotificationReceiverActivity activity;

    public NotificationClickCallback(OfflineNotificationReceiverActivity activity, CommonParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void onFailure(Call<FeedbackResponse> call, Throwable th) {
        APIError error = new APIError(900, ResponseResolver.getErrorMessage(th));
        CommonUtil.Companion.handleApiError(activity, error, "SaveNotificationClick", params.toString());
    }

    @Override
    public final void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        // notif_off_click is logged for every HTTP response, successful or not, but never from
        // onFailure; a successful body is not read.
        activity.analytics.logEvent("notif_off_click", null);
        if (!response.isSuccessful()) {
            CommonUtil.Companion.handleApiError(activity, androidx.compose.animation.core.r.O(response), "SaveNotificationClick", params.toString());
        }
    }
}
