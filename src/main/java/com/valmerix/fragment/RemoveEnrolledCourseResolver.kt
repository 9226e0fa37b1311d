package com.valmerix.fragment

import com.valmerix.customViews.LoadingDialog
import com.valmerix.datamodels.FeedbackResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The reply to removing an enrolled category: the loader closes and, once removed, the enrolled courses are fetched again. */
class RemoveEnrolledCourseResolver(private val fragment: LearnFragmentNew) : Callback<FeedbackResponse> {
    override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
        LoadingDialog.dismiss()
        if (fragment.isAdded && response.isSuccessful) fragment.apiCallForEnrolledCourses()
    }

    override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
        LoadingDialog.dismiss()
    }
}
