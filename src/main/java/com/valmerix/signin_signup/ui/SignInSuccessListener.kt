/*
 * Launches Google's one-tap account picker for SliderActivity, whose onActivityResult reads the
 * chosen credential under REQUEST_ONE_TAP. If the picker cannot be launched, the failure is only
 * logged and no other sign-in route is opened.
 */
package com.valmerix.signin_signup.ui

import android.content.IntentSender
import android.util.Log
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.tasks.OnSuccessListener

/** Google offered accounts for one-tap sign-in: its account picker opens, answering the slider. */
class SignInSuccessListener(val activity: SliderActivity) : OnSuccessListener<BeginSignInResult> {
    override fun onSuccess(result: BeginSignInResult) {
        try {
            activity.startIntentSenderForResult(result.pendingIntent.intentSender, SliderActivity.REQUEST_ONE_TAP, null, 0, 0, 0)
        } catch (e: IntentSender.SendIntentException) {
            Log.d("SignIn", "Couldn't start the one-tap UI: " + e.localizedMessage)
        }
    }
}
