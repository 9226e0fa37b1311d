/*
 * Handles the study packages answer by saving its JSON with saveCachedData and recording the time
 * in the default preferences. It then hands the same JSON to showStudyPackages.
 */
package com.valmerix.fragment

import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.util.CommonUtil
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The study packages arrived: kept offline ("StudyPackages", with the time as "study_package_api_hit")
 * for DiscussTabViewModel.loadCachedData, and shown.
 */
class StudyPackagesCallback(
    private val fragment: LearnFragmentNew,
    private val activity: FragmentActivity?,
    private val params: String
) : Callback<ArrayList<ViewMorePlansModel.ViewMorePlanItem>> {
    override fun onResponse(
        call: Call<ArrayList<ViewMorePlansModel.ViewMorePlanItem>>,
        response: Response<ArrayList<ViewMorePlansModel.ViewMorePlanItem>>
    ) {
        val packages = response.body()
        // Nothing is saved or shown without an activity, an attached page and a successful,
        // non-null body, so an earlier saved copy stays.
        if (activity == null || !fragment.isAdded || !response.isSuccessful || packages == null) return
        val json = Gson().toJson(packages)
        CommonUtil.saveCachedData(activity, "StudyPackages", json)
        // The time is stored as text to the minute, with English digits.
        fragment.learnViewModel.defaultPreferences.edit().putString("study_package_api_hit",
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date())).apply()
        fragment.showStudyPackages(json)
    }

    /**
     * A failure leaves the saved copy and its time as they were.
     */
    override fun onFailure(call: Call<ArrayList<ViewMorePlansModel.ViewMorePlanItem>>, t: Throwable) {
    }
}
