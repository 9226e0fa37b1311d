package com.valmerix.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.razorpay.Razorpay
import com.valmerix.R
import com.valmerix.databinding.ActivityUnattemptedTestBinding
import com.valmerix.fragment.UnAttemptedTestFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/**
 * The user's unattempted tests (extras catId, catName, testId), and the web view where the payment
 * page of a test series opens: the page reports its status through its bridge, and a paid series
 * (testId) is added to the user's bundles.
 */
class UnAttemptedTestActivity : AppCompatActivity() {
    lateinit var binding: ActivityUnattemptedTestBinding
    lateinit var userData: UserCacheManager
    lateinit var razorpay: Razorpay
    @JvmField var testId = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnattemptedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = intent.getStringExtra("catName")?.takeIf { it != "0" } ?: getString(R.string.unattempted_tests)
        userData = UserCacheManager(this)
        testId = intent.getStringExtra("testId") ?: ""
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.addJavascriptInterface(UnAttemptedTestStatusCallback(this), "TestStatus")
        razorpay = Razorpay(this)
        razorpay.setWebView(binding.webView)
        razorpay.setWebviewClient(PaymentWebViewClient(this, razorpay))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, UnAttemptedTestFragment().apply {
                arguments = Bundle().apply { putString("catId", intent.getStringExtra("catId")) }
            }).commit()
        }
    }

    companion object {
        /** The payment page's status: a payment refreshes the user with the new series; close hides the page. */
        @JvmStatic
        fun updateStatus(activity: UnAttemptedTestActivity, paid: Boolean, close: Boolean) {
            if (paid) {
                val params = CommonParams(CommonParams.Builder().apply {
                    add("YOUR_API_KEY", "apiKey")
                    add(activity.userData.getToken(), "token")
                })
                RestClient.getApiService().getUserInfo(params.map).enqueue(UserInfoResolver(activity, activity, params.toString(), true, false))
            }
            if (close) activity.binding.webView.visibility = View.GONE
        }
    }
}
