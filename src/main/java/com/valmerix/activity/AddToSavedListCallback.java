/*
 * Handles the reply to an AddToUsersSavedList request made from a QuestionActivity. On success it
 * swaps in the saved icon, marks the question as saved and shows an "added to saved list" message
 * for 1200 ms; errors change nothing on screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valmerix.AppResourceIds;
import com.valmerix.DrawableIds;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class AddToSavedListCallback extends ResponseResolver<FeedbackResponse> {
    public final QuestionActivity activity;
    public AddToSavedListCallback(QuestionActivity activity, Activity context, String params) {
        super(context, false, true, "AddToUsersSavedList", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        activity.savedIcon.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.ic_doubt_saved));
        activity.isSaved = true;
        activity.savedLayout.setVisibility(View.VISIBLE);
        activity.savedText.setText(activity.getString(AppResourceIds.added_to_saved_list));
        // new Handler() binds to the calling thread's Looper, so the message hides 1.2 s later on
        // that same thread; isSaved and the saved icon stay as set after it hides.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                activity.savedLayout.setVisibility(View.GONE);
            }
        }, 1200);
    }

    /**
     * An error leaves the icon, isSaved and savedLayout exactly as they were.
     */
    @Override
    public final void onError(APIError error) {
    }
}
