/*
 * requestOtp in the companion checks the number, sends the first OTP and opens this screen with
 * the mobile, countryCode, name, email and verifyOnly extras. onCreate starts a 30-second
 * countdown that swaps the timer for the resend link when it ends; resendOtp asks for a new OTP
 * and OtpCallback handles the answer. verifyOtp sends a four-digit code. On success, a verify-only
 * run records the number and returns RESULT_OK. Otherwise signIn saves the session and asks for
 * the enrolled categories, and route builds the user and posts OtpNavigationRunnable. The timer is
 * cancelled on a successful verify and in onDestroy.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.j
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.ActivityOtpInputBinding
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.MobileUser
import com.valmerix.datamodels.UserData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * The one-time password sent to the number: checked by the backend, it signs the user in (the
 * session is stored and OtpNavigationRunnable opens home or course selection) or, when a signed-in
 * user verifies a number, returns RESULT_OK. The OTP can be sent again once the timer ends.
 */
class OTPInputActivity : AppCompatActivity() {
    lateinit var binding: ActivityOtpInputBinding
    lateinit var userCache: UserCacheManager
    lateinit var prefs: SharedPreferences
    /**
     * Set only in route, right before OtpNavigationRunnable is posted.
     */
    lateinit var user: MobileUser
    lateinit var timerView: View
    /**
     * Assigned in onCreate before the timer starts, so the !! in onFinish holds.
     */
    var resendView: View? = null
    var countDownTimer: CountDownTimer? = null

    private lateinit var mobile: String
    private var verifyOnly = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userCache = UserCacheManager(this)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing extra becomes an empty string, which is then sent as the mobile unchanged.
        mobile = intent.getStringExtra("mobile") ?: ""
        verifyOnly = intent.getBooleanExtra("verifyOnly", false)
        // The country code falls back to "91" and is used only in this text, not in the requests
        // below.
        binding.tvSentTo.text = getString(R.string.otp_sent_to, intent.getStringExtra("countryCode") ?: "91", mobile)
        timerView = binding.tvTimer
        resendView = binding.tvResend
        // Ticks once a second over RESEND_AFTER_MS.
        countDownTimer = object : CountDownTimer(RESEND_AFTER_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: 29 400 ms left gives (29 400 + 999) / 1000 = 30, and 400 ms gives 1,
                // so the display runs 30 down to 1 and never shows 0 while time remains.
                binding.tvTimer.text = getString(R.string.otp_timer, ((millisUntilFinished + 999) / 1000).toInt())
            }

            override fun onFinish() {
                timerView.visibility = View.GONE
                resendView!!.visibility = View.VISIBLE
            }
        }.start()
        binding.tvResend.setOnClickListener { resendOtp() }
        binding.btnVerify.setOnClickListener { verifyOtp() }
    }

    override fun onDestroy() {
        // Stops further ticks from touching views after the screen is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun resendOtp() {
        // Offline, nothing is sent.
        if (!CommonUtil.isNetworkAvailable(this)) {
            j.C(this)
            return
        }
        LoadingDialog.show(this)
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(mobile, "mobile").build()
        RestClient.getApiService().sendOtp(params.getMap()).enqueue(OtpCallback(this, params.toString()))
    }

    private fun verifyOtp() {
        val otp = binding.etOtp.text.toString().trim()
        // Exactly four digits after trimming: "1234" passes, while "123", "12a4" and "12345" show
        // the error.
        if (!otp.matches(Regex("\\d{4}"))) {
            binding.etOtp.error = getString(R.string.otp_empty)
            return
        }
        if (!CommonUtil.isNetworkAvailable(this)) {
            j.C(this)
            return
        }
        LoadingDialog.show(this)
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(mobile, "mobile").add(otp, "otp")
            .add(intent.getStringExtra("name") ?: "", "name").build()
        RestClient.getApiService().verifyOtp(params.getMap()).enqueue(object : ResponseResolver<UserData>(this, true, false, "VerifyOTP", params.toString()) {
            override fun success(body: UserData) {
                // Stops the countdown so onFinish cannot reveal the resend link after a successful
                // check.
                countDownTimer?.cancel()
                if (verifyOnly) {
                    // The number is the signed-in user's own now; the session stays as it is.
                    prefs.edit().putBoolean("number_already_verified", true).putString("last_phone_number", mobile).apply()
                    // The verified number travels back to the caller in the result.
                    setResult(RESULT_OK, Intent().putExtra("mobile", mobile))
                    finish()
                } else {
                    signIn(body)
                }
            }

            override fun onError(error: APIError) {
                binding.etOtp.error = error.message
            }
        })
    }

    /** Stores the session, asks whether the user has joined a class yet, then routes on. */
    private fun signIn(userData: UserData) {
        // Saved before the enrolment check, whose request uses the new token.
        userCache.saveUserData(userData)
        // Kept for the next sign-in after a sign-out (the sign-out sheet passes it on).
        prefs.edit().putString("last_phone_number", mobile).apply()
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(userData.token, "token").build()
        RestClient.getApiService().getUserEnrolledCategory(params.getMap())
            .enqueue(object : ResponseResolver<ArrayList<Category>>(this, "GetUserEnrolledCategory", params.toString()) {
                // Any enrolled category counts as enrolled.
                override fun success(body: ArrayList<Category>) = route(userData, body.isNotEmpty())

                // A failed check counts as not enrolled, so sign-in still routes on.
                override fun onError(error: APIError) = route(userData, false)
            })
    }

    private fun route(userData: UserData, enrolled: Boolean) {
        // The email extra may be null.
        user = MobileUser(userData.name ?: "", intent.getStringExtra("email"), userData.isPhoneVerified, enrolled)
        // Navigation is posted to the main looper rather than run inside the callback.
        Handler(Looper.getMainLooper()).post(OtpNavigationRunnable(this))
    }

    /** The answer to "send the OTP again": the timer restarts once the user has read the notice. */
    class OtpCallback(val activity: OTPInputActivity, params: String) :
        ResponseResolver<FeedbackResponse>(activity, true, false, "SendOTP", params) {
        override fun success(body: FeedbackResponse) {
            // The notice names the number the OTP went to.
            CommonDialog(activity).show(null, activity.getString(R.string.otp_resent, activity.mobile), activity.getString(R.string.okay), false,
                androidx.core.view.inputmethod.d(this))
        }

        override fun onError(error: APIError) {
            // apiName and params come from the resolver's constructor arguments.
            CommonUtil.showError(activity, error, null, apiName, params)
        }
    }

    companion object {
        /**
         * The caller's onActivityResult receives this code after a verify-only run.
         */
        const val REQUEST_VERIFY = 8752
        const val RESEND_AFTER_MS = 30_000L

        /** A mobile number the backend can send an OTP to: ten digits, starting with 6 to 9. */
        @JvmStatic
        fun isValidMobile(mobile: String): Boolean = mobile.matches(Regex("[6-9]\\d{9}"))

        /**
         * Sends an OTP to the number typed in [phone] and opens the OTP screen; [verifyOnly] checks a
         * signed-in user's number (the screen answers [activity] for REQUEST_VERIFY).
         */
        @JvmStatic
        fun requestOtp(activity: Activity, countryCode: String, phone: EditText, name: String?, email: String?, verifyOnly: Boolean) {
            // Non-digits are stripped first, so "900-000-0000" becomes ten digits, but "+91
            // 9000000000" becomes twelve digits and fails the check.
            val mobile = phone.text.toString().replace(Regex("\\D"), "")
            if (!isValidMobile(mobile)) {
                phone.error = activity.getString(R.string.phone_invalid)
                return
            }
            if (!CommonUtil.isNetworkAvailable(activity)) {
                j.C(activity)
                return
            }
            LoadingDialog.show(activity)
            val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(mobile, "mobile").build()
            RestClient.getApiService().sendOtp(params.getMap()).enqueue(object : ResponseResolver<FeedbackResponse>(activity, true, false, "SendOTP", params.toString()) {
                override fun success(body: FeedbackResponse) {
                    val intent = Intent(activity, OTPInputActivity::class.java).putExtra("mobile", mobile)
                        .putExtra("countryCode", countryCode).putExtra("name", name).putExtra("email", email)
                        .putExtra("verifyOnly", verifyOnly)
                    // Only verify-only runs start for a result, so only they can send RESULT_OK
                    // back to the caller.
                    if (verifyOnly) activity.startActivityForResult(intent, REQUEST_VERIFY) else activity.startActivity(intent)
                }

                override fun onError(error: APIError) {
                    // A failed send leaves the user on the calling screen with the message on the
                    // phone field.
                    phone.error = error.message
                }
            })
        }
    }
}
