/*
 * Handles the survey-link response by opening a non-empty link in a browser view intent. Nothing
 * happens once the fragment is detached or when no activity was given.
 */
package com.valmerix.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The survey link arrived: it opens in the browser; a failure is reported with [params]. */
class FeedbackCallback(
    private val fragment: LearnFragmentNew,
    private val activity: FragmentActivity?,
    private val params: String
) : Callback<FeedbackResponse> {
    override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
        val url = response.body()?.url
        if (activity == null || !fragment.isAdded) return
        // A successful response with a null or empty url is treated as an error and is reported
        // with the "GetFeedbackLink" label and params.
        if (response.isSuccessful && !TextUtils.isEmpty(url)) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            CommonUtil.handleApiError(activity, null, "GetFeedbackLink", params)
        }
    }

    override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
        // A transport failure shows only a toast and does not report params.
        if (activity != null && fragment.isAdded) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
