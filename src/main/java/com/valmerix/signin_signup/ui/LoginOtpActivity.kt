package com.valmerix.signin_signup.ui

import com.valmerix.activity.PhoneInputActivity

/** Sign-in by a one-time password: the mobile number screen, always signing in. */
class LoginOtpActivity : PhoneInputActivity() {
    override val verifyOnly: Boolean
        get() = false
}
