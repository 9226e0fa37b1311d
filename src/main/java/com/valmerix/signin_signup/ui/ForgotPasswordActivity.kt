/*
 * Takes a mobile number, checks it on the device, then asks the backend (SendOTP) for a one-time
 * password to that number. The number field is tied to a country-code picker, and a text watcher
 * keeps userInput as digits only. submit validates the number, checks the network, shows the
 * shared loading dialog and enqueues the request. RequestCallback is built with hideLoader true,
 * so it closes that dialog when the request ends; then it either shows the sent notice or puts the
 * error on the number field.
 */
package com.valmerix.signin_signup.ui

import com.valmerix.Course.CourseCallbackAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.j
import com.valmerix.R
import com.valmerix.activity.MultiCallback
import com.valmerix.activity.OTPInputActivity
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.ActivityForgotPasswordBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil

/**
 * "Trouble logging in?": sends a one-time password to the user's number; a notice says so and its
 * button closes the screen, back to the login options.
 */
class ForgotPasswordActivity : AppCompatActivity() {
    lateinit var mContext: Context
    lateinit var binding: ActivityForgotPasswordBinding
    /** The number typed so far, or null before any. */
    var userInput: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ccp.registerCarrierNumberEditText(binding.etUserInput)
        binding.ccp.setPhoneNumberValidityChangeListener(CourseCallbackAdapter(this, 4))
        binding.etUserInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every non-digit is dropped, so "98-76 54" is kept as "987654". This is the value
                // that submit checks and sends, not the field's raw text.
                userInput = s?.toString()?.replace(Regex("\\D"), "")
            }
        })
        binding.btnSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        // If nothing has been typed yet, userInput is null. The empty string then fails the
        // validity check and never reaches the backend.
        val mobile = userInput ?: ""
        if (!OTPInputActivity.isValidMobile(mobile)) {
            binding.etUserInput.error = getString(R.string.phone_invalid)
            return
        }
        if (!CommonUtil.isNetworkAvailable(this)) {
            j.C(this)
            return
        }
        // RequestCallback closes this loader both when an answer comes and when the request fails,
        // because its hideLoader is true.
        LoadingDialog.show(this)
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(mobile, "mobile").build()
        // params.toString() only names the request for error reports. Since reportError is false,
        // onError alone handles failures.
        RestClient.getApiService().sendOtp(params.getMap()).enqueue(RequestCallback(this, mobile, params.toString()))
    }

    /** The backend's answer to the request for a one-time password. */
    class RequestCallback(val outer: ForgotPasswordActivity, val mobile: String, params: String) :
        ResponseResolver<FeedbackResponse>(outer, true, false, "SendOTP", params) {
        override fun success(body: FeedbackResponse) {
            CommonDialog(outer).show(null, outer.getString(R.string.forgot_sent, mobile), outer.getString(R.string.okay), false, MultiCallback(DialogHandler(this), 0))
        }

        override fun onError(error: APIError) {
            // This runs both for an error status and for a request that got no answer. The message
            // shows as the field's error, and the screen stays open for another try.
            outer.binding.etUserInput.error = error.message
        }

        /** The notice's holder: its button closes the screen through activity.MultiCallback. */
        class DialogHandler(val outer: RequestCallback)
    }
}
