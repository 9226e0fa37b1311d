package com.valmerix.fragment

import android.app.Dialog
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Feedback was sent (the support sheet or the how-to-improve dialog): thanks are shown and [dialog] closes; a failure is reported with [params]. */
class SendFeedbackCallback(
    private val dialog: Dialog,
    private val fragment: LearnFragmentNew,
    private val activity: FragmentActivity,
    private val params: String
) : Callback<FeedbackResponse> {
    override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
        if (response.isSuccessful) {
            dialog.dismiss()
            Toast.makeText(activity, R.string.thankyou_for_feedback, Toast.LENGTH_SHORT).show()
        } else {
            CommonUtil.handleApiError(activity, null, "AddFeedback", params)
        }
    }

    override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
