package com.valmerix.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.ActivityTestInstructionsBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * A test's instructions (extras quizId, courseId, quizName). The test's web link is created at
 * the backend as the screen opens and kept in [prefs]; Start opens the test at that link, Share
 * shares it.
 */
class TestInstructionsActivity : AppCompatActivity() {
    lateinit var binding: ActivityTestInstructionsBinding
    lateinit var prefs: Prefs
    var webUrl: String? = null
    var quizId: String? = null

    /** The last test link created, kept across visits. */
    class Prefs(context: Context) {
        private val preferences = context.getSharedPreferences("test_instructions", Context.MODE_PRIVATE)
        var url: String?
            get() = preferences.getString("url", null)
            set(value) = preferences.edit().putString("url", value).apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestInstructionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = Prefs(this)
        quizId = intent.getStringExtra("quizId")
        binding.tvTestName.text = intent.getStringExtra("quizName") ?: getString(R.string.test)
        binding.tvStart.setOnClickListener { start(1) }
        binding.tvShare.setOnClickListener {
            val url = webUrl ?: return@setOnClickListener start(2)
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), "Share using"))
        }
        if (CommonUtil.isNetworkAvailable(this)) createWebUrl(0)
    }

    /** Start (mode 1) opens the test at its link, creating the link first when there is none yet. */
    private fun start(mode: Int) {
        if (mode == 1 && webUrl != null) return openUrl(this)
        if (!CommonUtil.isNetworkAvailable(this)) return androidx.appcompat.widget.j.C(this)
        LoadingDialog.show(this)
        createWebUrl(mode)
    }

    /** Asks the backend for the test's web link; CreateWebUrlResolver keeps it and, in mode 1, opens it. */
    private fun createWebUrl(mode: Int) {
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(this@TestInstructionsActivity).getToken(), "token")
            add(quizId, "id")
        })
        RestClient.getApiService().createWebUrl(params.map).enqueue(CreateWebUrlResolver(this, this, params.toString(), mode))
    }

    companion object {
        /** Opens the test at the link created for it. */
        @JvmStatic
        fun openUrl(activity: TestInstructionsActivity) {
            activity.startActivity(Intent(activity, TestActivity::class.java).putExtras(activity.intent).putExtra("url", activity.webUrl))
            activity.finish()
        }
    }
}
