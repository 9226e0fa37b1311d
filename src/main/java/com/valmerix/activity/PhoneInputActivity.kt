package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.valmerix.databinding.ActivityPhoneInputBinding
import com.valmerix.util.UserCacheManager

/**
 * The mobile number screen: sends a one-time password and opens OTPInputActivity. A signed-in user
 * (from the profile, for result 8751, or from the phone prompt) verifies the number and the screen
 * returns RESULT_OK; signed out, it signs in (LoginOtpActivity).
 */
open class PhoneInputActivity : AppCompatActivity() {
    lateinit var binding: ActivityPhoneInputBinding

    /** Verifying a signed-in user's number rather than signing in. */
    open val verifyOnly: Boolean
        get() = UserCacheManager(this).isLoggedIn

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The number of the last sign-out is offered again.
        binding.etPhone.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("last_phone_number", ""))
        binding.btnSendOtp.setOnClickListener {
            OTPInputActivity.requestOtp(this, binding.ccp.selectedCountryCode, binding.etPhone,
                intent.getStringExtra("name"), intent.getStringExtra("email"), verifyOnly)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OTPInputActivity.REQUEST_VERIFY && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
