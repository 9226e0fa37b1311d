package com.valmerix.Course

import android.text.TextUtils
import android.view.View
import com.valmerix.databinding.ReportUserBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.NewCompProfileActivity

/** The report-user dialog's submit: sends the comment about the profile's user. */
class ReportUserSubmitListener(private val host: ReportUserBinding, private val extra: NewCompProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = host
        val activity = extra

        // Blank or whitespace-only comments send nothing and leave the report dialog open.
        val reportComments = binding.commentEditText.text.toString().trim()
        if (!TextUtils.isEmpty(reportComments)) {
            activity.appCompatHelper?.dismiss()

            val commonParamsBuilder = CommonParams.Builder()
            // The builder receives user-level params here before userId and comment are
            // added.
            androidx.compose.foundation.text.w.k(
                activity.userCacheManager,
                commonParamsBuilder,
                "token",
                "apiKey",
                "YOUR_API_KEY"
            )
            // add takes the value first and the key second.
            commonParamsBuilder.add(activity.userId, "userId")
            commonParamsBuilder.add(reportComments, "comment")

            val commonParams = CommonParams(commonParamsBuilder)
            val call =
                RestClient.getApiService().reportUser(commonParams.getMap())
            // The request runs asynchronously. The callback receives the params as text
            // along with the activity.
            call.enqueue(
                NewCompProfileActivity.ReportUserCallback(
                    activity,
                    commonParams.toString()
                )
            )
        }
    }
}
