/*
 * Picks the phone sign-in route for the activity that holds it. With no network, it shows a notice
 * and stops. Otherwise it uses Truecaller's consent flow when the SDK reports it usable, and falls
 * back to LoginOtpActivity when it does not.
 */
package com.valmerix.signin_signup.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.truecaller.android.sdk.oAuth.TcSdk
import com.valmerix.R
import com.valmerix.activity.CallbackDelegate
import com.valmerix.commondialog.CommonDialog
import com.valmerix.util.CommonUtil

/** Sign-in by phone from [activity]: Truecaller's consent where its flow is usable, else a one-time password. */
class SignInHelper(val activity: FragmentActivity) {
    fun signInWithPhone() {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            // Its button closes the screen.
            CommonDialog(activity).show(null, activity.getString(R.string.sign_in_offline), activity.getString(R.string.close), false,
                CallbackDelegate(this, 5))
            return
        }
        val truecaller = TcSdk.getInstance()
        if (truecaller.isOAuthFlowUsable) {
            FirebaseAnalytics.getInstance(activity).logEvent("Phone_truecaller_view", null)
            // Only the view is logged here; the authorization result is delivered to the activity
            // passed in, not to this helper.
            truecaller.getAuthorizationCode(activity)
        } else {
            activity.startActivity(Intent(activity, LoginOtpActivity::class.java))
        }
    }
}
