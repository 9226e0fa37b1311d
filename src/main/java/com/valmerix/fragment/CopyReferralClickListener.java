/*
 * On click, builds a referral invitation whose store-link referrer is the coupon code saved under
 * "user_coupon_code" in the fragment's shared preferences. It puts the text on the clipboard as
 * plain text and shows a short "Copied" toast.
 */
package com.valmerix.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public final class CopyReferralClickListener implements View.OnClickListener {
	public final QuizScoreFragment fragment;

	@Override
	public final void onClick(View view) {
		StringBuilder builder = new StringBuilder();
		builder.append("Hey, I am using the Learnly app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnly&referrer=");
		// Without a saved code, the empty default leaves the referrer blank, and the text is still
		// copied.
		builder.append(fragment.sharedPreferences.getString("user_coupon_code", ""));
		String text = builder.toString();
		// requireActivity throws if the fragment is not attached to an activity at click time.
		ClipboardManager clipboard = ContextCompat.getSystemService(fragment.requireActivity(), ClipboardManager.class);
		ClipData clip = ClipData.newPlainText("label", text);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(fragment.requireActivity(), "Copied", Toast.LENGTH_SHORT).show();
	}

	public CopyReferralClickListener(QuizScoreFragment fragment) {
		this.fragment = fragment;
	}
}
