/*
 * Shares a referral invitation through the system share chooser. If no coupon code is saved under
 * "user_coupon_code", a click instead requests the user's coupon code from the server, sending the
 * user's token and an API key, and passes the reply to CouponCodeResolver. That click shares
 * nothing. With a code saved and the fragment added, it builds the same invitation as the copy
 * listener and opens a chooser titled "Share using".
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.AppResourceIds;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class ShareCouponClickListener implements View.OnClickListener {
	public final QuizScoreFragment fragment;

	@Override
	public final void onClick(View view) {
		// The preference is read again on each click, so once a code has been saved, a later click
		// shares instead of requesting.
		if (TextUtils.isEmpty(this.fragment.sharedPreferences.getString("user_coupon_code", ""))) {
			// No coupon code stored yet: request it from the server.
			CommonParams.Builder builder = new CommonParams.Builder();
			builder.add(this.fragment.userCacheManager.getToken(), "token");
			builder.add("YOUR_API_KEY", "apiKey");
			CommonParams commonParams = new CommonParams(builder);
			RestClient.getApiService().getUserSpecificCouponCode(commonParams.getMap())
					.enqueue(new CouponCodeResolver(this.fragment, this.fragment.requireActivity()));
		}
		else if (this.fragment.isAdded()) {
			if (!TextUtils.isEmpty(this.fragment.sharedPreferences.getString("user_coupon_code", ""))) {
				StringBuilder builder = new StringBuilder();
				builder.append("Hey, I am using the Learnly app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnly&referrer=");
				builder.append(this.fragment.sharedPreferences.getString("user_coupon_code", ""));

				String textToShare = builder.toString();
				final Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_TEXT, textToShare);
				// createChooser asks the user to pick the target app each time instead of using a
				// default.
				this.fragment.startActivity(Intent.createChooser(i, "Share using"));
			}
			else {
				Toast.makeText(this.fragment.requireActivity(), AppResourceIds.something_went_wrong, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public ShareCouponClickListener(QuizScoreFragment fragment) {
		this.fragment = fragment;
	}
}
