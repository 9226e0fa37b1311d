/*
 * Acts only when built with mode 2; any other mode ignores the click. It trims the issue text and
 * refuses an empty one with a toast. It then logs an analytics event and sends a feedback request
 * that carries the user's token, the text as message, a fixed rating of 1 and the device model and
 * Android version. The call is enqueued asynchronously, and FeedbackResponseHandler gets the
 * dialog and the params' text.
 */
package com.valmerix.adapterk

import android.os.Build
import android.view.View
import android.widget.Toast
import com.valmerix.databinding.ReportIssueSheetBinding
import com.valmerix.home.FeedbackResponseHandler
import com.valmerix.home.HomeActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The report-issue sheet's submit button (mode 2): sends the issue to the team as feedback. */
class ReportIssueClickListener(
    private val binding: ReportIssueSheetBinding,
    private val activity: HomeActivity,
    private val dialog: BottomSheetDialog,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode != 2) return
        val issue = binding.issueInput.text.toString().trim()
        // Because of the trim, input made only of spaces counts as empty here.
        if (issue.isEmpty()) {
            Toast.makeText(activity, "Please describe the issue", Toast.LENGTH_SHORT).show()
            return
        }
        activity.getHomeViewModel().firebaseAnalytics.logEvent("Popup_NeedHelp_Report_submit", null)
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add("NEED_HELP_REPORT", "screen_name")
            .add(activity.getHomeViewModel().userCacheManager?.getToken(), "token").add(issue, "message").add(1, "rating")
            .add("Model: " + Build.MODEL + " Android Version: " + Build.VERSION.RELEASE, "deviceInfo").build()
        RestClient.getApiService().sendFeedback(params.map)
            .enqueue(FeedbackResponseHandler(activity, dialog, params.toString()))
    }
}
