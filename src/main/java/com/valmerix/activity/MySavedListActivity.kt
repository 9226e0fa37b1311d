/*
 * Sets up the saved-list screen: it inflates the view binding, sets the title and wires the
 * explore link to CourseDialogClickListener2. When a network is available it asks the backend for
 * the count of wrongly answered questions and hands the reply to InCorrectCountResolver. Offline,
 * no request is made. The lateinit fields are all set in onCreate, so nothing may read them before
 * it runs.
 */
package com.valmerix.activity

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.R
import com.valmerix.databinding.ActivityMySavedListBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * The user's saved list: the questions answered wrongly (a badge shows while there are any),
 * practice and revise of the pending tests, and courses to explore.
 */
class MySavedListActivity : AppCompatActivity() {
    lateinit var binding: ActivityMySavedListBinding
    lateinit var defaultSharedPref: SharedPreferences
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Assigned in onCreate before the request code reads it with !!, so it is non-null there.
     */
    var userCacheManager: UserCacheManager? = null
    var mLastClickTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMySavedListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.my_saved_list)
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding.tvExplore.setOnClickListener(CourseDialogClickListener2(this, 5))
        userCacheManager = UserCacheManager(this)
        if (CommonUtil.isNetworkAvailable(this)) {
            // The builder's add takes the value first and the key second, so the token is sent
            // under the key "token".
            val params = CommonParams(CommonParams.Builder().apply {
                add("YOUR_API_KEY", "apiKey")
                add(userCacheManager!!.getToken(), "token")
            })
            // The resolver gets this activity along with the text form of the same parameters
            // whose map is sent.
            RestClient.getApiService().getInCorrectQuesCount(params.map).enqueue(InCorrectCountResolver(this, params.toString()))
        }
    }
}
