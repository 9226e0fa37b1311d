/*
 * Collects a mobile number from a user who just bought a bundle and hands it to
 * OTPInputActivity.requestOtp in verify-only mode. When the OTP screen answers REQUEST_VERIFY with
 * RESULT_OK, that result and its data go to this screen's caller and the screen closes.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.valmerix.databinding.ActivityPhoneVerifyBinding

/**
 * Asks a user who has just bought a bundle (isSuccess, BundleTitle, BundleIcon) for their mobile
 * number under [header]; the number is verified by a one-time password, then the screen closes.
 */
class PhoneVerifyActivity : AppCompatActivity() {
    lateinit var binding: ActivityPhoneVerifyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra("header")?.let { binding.tvHeader.text = it }
        // The icon copies the title's visibility, so both show only when isSuccess is true; a
        // missing extra hides both.
        val showBundle = intent.getBooleanExtra("isSuccess", false)
        binding.tvBundleTitle.visibility = if (showBundle) View.VISIBLE else View.GONE
        binding.ivBundleIcon.visibility = binding.tvBundleTitle.visibility
        binding.tvBundleTitle.text = intent.getStringExtra("BundleTitle")
        val icon = intent.getStringExtra("BundleIcon")
        // Glide loads only for a shown bundle row with a non-empty icon string.
        if (showBundle && !TextUtils.isEmpty(icon)) Glide.with(this).load(icon).into(binding.ivBundleIcon)
        binding.ccp.registerCarrierNumberEditText(binding.etPhone)
        binding.ccp.setPhoneNumberValidityChangeListener(androidx.core.view.inputmethod.d(this))
        binding.continueButton.setOnClickListener {
            // Name and email are null here; the final true asks to verify rather than sign in.
            OTPInputActivity.requestOtp(this, binding.ccp.selectedCountryCode, binding.etPhone, null, null, true)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or result leaves this screen open for another number.
        if (requestCode == OTPInputActivity.REQUEST_VERIFY && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
