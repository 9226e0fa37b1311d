package com.valmerix.Course

import android.content.Intent
import android.view.View
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.ui.activities.EditProfileActivityKot

/** Edit profile's phone row: phone input (request 8751) or, for an unverified number, Truecaller's consent first. */
class PhoneVerifyClickListener(private val checkDynamicTestEligibility: EditProfileActivityKot) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lContext = checkDynamicTestEligibility
        val userData = lContext.userCacheManager!!.getUserData()
        // A verified number, or the stored "number_already_verified" flag, goes straight
        // to manual phone input. Otherwise Truecaller is tried first when its OAuth flow
        // is usable.
        if ((userData != null && userData.isPhoneVerified())
            || lContext.sharedPreferences!!.getBoolean("number_already_verified", false)) {
            // Open phone input screen
            lContext.startActivityForResult(Intent(lContext, PhoneInputActivity::class.java), 8751)
        } else{
            // Check whether the Truecaller flow is usable
            if (lContext.getTruecallerSdk().isOAuthFlowUsable) {
                // Request truecaller consent screen
                lContext.firebaseAnalytics?.logEvent("Phone_truecaller_view",null)
                lContext.getTruecallerSdk().getAuthorizationCode(lContext)
            } else {
                lContext.startActivityForResult(Intent(lContext, PhoneInputActivity::class.java), 8751)
            }
        }
    }
}
