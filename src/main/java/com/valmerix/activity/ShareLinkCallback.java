/*
 * Handles the CreateWebUrl reply for GroupChatActivity. A non-empty URL is shared as plain text
 * through a "Share using" chooser, prefixed with the group name. An empty URL shows a
 * something-went-wrong dialog, and a request error shows a retry/cancel dialog with the error
 * message.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.valmerix.AppResourceIds;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ShareLinkCallback extends ResponseResolver<FeedbackResponse> {
    public final GroupChatActivity activity;

    public ShareLinkCallback(GroupChatActivity activity, GroupChatActivity context, String params) {
        super(context, false, true, "CreateWebUrl", params);
        this.activity = activity;
    }

    @Override
    public final void onError(APIError error) {
        new CommonDialog2(activity).show("Error", error.getMessage(), activity.getString(AppResourceIds.retry), activity.getString(AppResourceIds.cancel), false, new ShareLinkRetryListener());
    }

    @Override
    public void success(FeedbackResponse feedbackResponse) {
        // Only the success path dismisses LoadingDialog here, before either branch runs.
        LoadingDialog.dismiss();
        // TextUtils.isEmpty treats a null URL as empty, so both null and "" take the error-dialog
        // branch.
        if (!TextUtils.isEmpty(feedbackResponse.getUrl())) {
            String studyGroupUrl = feedbackResponse.getUrl();
            // For a group named "Physics" the text reads "Physics Study Group link: " followed by
            // the URL.
            String text = activity.groupName + " Study Group link: " + studyGroupUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            sharingIntent.setType("text/plain");
            // resolveActivity returns null when no installed app handles ACTION_SEND with
            // text/plain; in that case nothing is shown.
            if (sharingIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        } else {
            new CommonDialog(activity).show(null, activity.getString(AppResourceIds.something_went_wrong), "OK", false, new ShareLinkOkListener());
        }
    }
}
