/*
 * A feedback-response handler that passes the activity, loader header and request tag to
 * ResponseResolver, then discards both a successful FeedbackResponse and any APIError, so the
 * request has no visible outcome.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class NoOpResponseResolver extends ResponseResolver<FeedbackResponse> {
    public NoOpResponseResolver(Activity activityInstance, String loaderHeader, String requestTag) {
        super(activityInstance, loaderHeader, requestTag);
    }

    @Override
    public void success(FeedbackResponse response) {
        // The response is ignored
    }

    @Override
    public final void onError(APIError error) {
        // Errors are ignored
    }
}
