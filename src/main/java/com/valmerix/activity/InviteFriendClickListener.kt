package com.valmerix.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.CouponShareResolver
import com.valmerix.ui.activities.NewCompProfileActivity
import com.google.firebase.analytics.FirebaseAnalytics

/** The profile's "invite a friend": shares the Play link with the user's own coupon as referrer. */
class InviteFriendClickListener(private val target: NewCompProfileActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = target
        // The event is logged with no parameters before the coupon check, so every click
        // is counted whichever path follows.
        FirebaseAnalytics.getInstance(activity).logEvent("Otherprofile_invite_friend_click", null)
        if (TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))) {
            // No coupon cached yet: request it, the callback shares it.
            val builder = CommonParams.Builder()
            builder.add(activity.userCacheManager.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val params = CommonParams(builder)
            RestClient.getApiService().getUserSpecificCouponCode(params.getMap())
                .enqueue(CouponShareResolver(activity))
        } else if (!TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))) {
            // The cached coupon code is appended as the referrer value of the shared link.
            val text = "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.studyhub&referrer=" +
                activity.defaultSharedPref.getString("user_coupon_code", "")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivity(Intent.createChooser(intent, "Share using"))
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
