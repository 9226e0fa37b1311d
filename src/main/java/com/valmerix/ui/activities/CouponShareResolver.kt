/*
 * Handles the answer of the "GetUserSpecificCouponCode" request by saving any returned coupon code
 * and then opening a share chooser built from the stored code. The share step reads from shared
 * preferences rather than from the answer.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.valmerix.AppResourceIds
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * success stores the answer's coupon in shared preferences under "user_coupon_code" and shares it.
 */
internal class CouponShareResolver(private val activity: NewCompProfileActivity) : ResponseResolver<FeedbackResponse?>(activity, "GetUserSpecificCouponCode") {
    override fun success(t: FeedbackResponse?) {
        // A null answer or a null code leaves any code saved by an earlier call in place, so the
        // check below can still pass with that older code.
        t?.couponCode?.let { activity.defaultSharedPref.edit().putString("user_coupon_code", it).apply() }
        // apply() updates the in-memory preferences at once, so this read already sees the code
        // written just above.
        if (!TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))) {
            val string = "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.studyhub&referrer=" + activity.defaultSharedPref.getString("user_coupon_code", "")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, string)
            // Intent.createChooser lets the user pick the app that sends the text.
            activity.startActivity(Intent.createChooser(intent, "Share using"))
        } else {
            // Reached when neither this answer nor an earlier one left a non-empty code.
            Toast.makeText(activity.baseContext, AppResourceIds.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }
    override fun onError(error: APIError) {

    }
}
