/*
 * Handles the reply to the "CreateWebUrl" request made for a CourseSubFragment. On success it
 * closes the loading dialog. When the reply holds a URL, it stores the URL on the fragment and, as
 * openUrl chooses, either opens it for the item at position or only tells the fragment the URL is
 * ready.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.AppResourceIds;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class CreateWebUrlResolver extends ResponseResolver<FeedbackResponse> {
	public final boolean openUrl;
	public final int position;
	public final CourseSubFragment fragment;

	@Override
	public final void onError(APIError error) {
	}

	@Override
	public void success(FeedbackResponse data) {
		LoadingDialog.dismiss();
		// A null or empty URL shows a long error toast instead.
		if (!TextUtils.isEmpty(data.getUrl())) {

			// Saved before branching so the fragment keeps the URL whether or not it is opened
			// now.
			this.fragment.webUrl = data.getUrl();
			if (this.openUrl) {
				this.fragment.useWebUrl(this.position, data.getUrl());
			} else {
				this.fragment.onWebUrlCreated();
			}
		} else {
			Toast.makeText(this.fragment.requireActivity(), AppResourceIds.something_went_wrong, Toast.LENGTH_LONG).show();
		}
	}

	public CreateWebUrlResolver(CourseSubFragment fragment, FragmentActivity activity, String requestData, boolean openUrl, int position) {

		super(activity, false, true, "CreateWebUrl", requestData);
		this.fragment = fragment;
		this.openUrl = openUrl;
		this.position = position;
	}
}
