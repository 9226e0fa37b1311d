package com.valmerix.activity

import android.view.View
import android.widget.Toast
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.datamodels.FeedbackResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * "No" on the still-preparing-for card (mode 3): category [catId] ([catName]) is removed from the
 * user's enrolled categories; once the backend confirms, the enrolled courses are fetched again.
 */
class RemoveCategoryClickListener(
    private val fragment: LearnFragmentNew,
    private val catName: String?,
    private val catId: String?,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.learnViewModel.defaultPreferences.edit().putBoolean("removeCategoryBannerShown", true).apply()
        fragment.binding.removedCategoryStub.visibility = View.GONE
        val builder = CommonParams.Builder()
        builder.add(fragment.learnViewModel.userCacheManager?.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(catId, "catId")
        builder.add(0, "removeall")
        RestClient.getApiService().removeEnrolledCategoryCourse(CommonParams(builder).map).enqueue(object : Callback<FeedbackResponse> {
            override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
                if (!fragment.isAdded) return
                if (response.isSuccessful) {
                    Toast.makeText(fragment.requireActivity(), String.format("%s removed from your courses", catName), Toast.LENGTH_SHORT).show()
                    fragment.apiCallForEnrolledCourses()
                }
            }

            override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
            }
        })
    }
}
