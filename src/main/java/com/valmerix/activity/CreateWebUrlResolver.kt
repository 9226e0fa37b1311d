/*
 * Handles the reply to the "CreateWebUrl" request for TestInstructionsActivity. On success it
 * closes the loading dialog and keeps a non-empty URL on the activity. In mode 1 it opens the URL
 * at once; in any other mode it saves the URL into the activity's prefs. A missing URL or a failed
 * call shows a generic error toast.
 */
package com.valmerix.activity

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.valmerix.AppResourceIds
import com.valmerix.customViews.LoadingDialog
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class CreateWebUrlResolver(
    private val activity: TestInstructionsActivity,
    context: Activity,
    durationChecker: String,
    private val mode: Int
) : ResponseResolver<FeedbackResponse>(context, false, true, "CreateWebUrl", durationChecker) {

    override fun success(t: FeedbackResponse?) {
        LoadingDialog.dismiss()
        // takeIf turns an empty string into null, so both an empty URL and a missing URL reach the
        // toast branch.
        val url = t!!.url?.takeIf { !TextUtils.isEmpty(it) }
        if (url != null) {
            activity.webUrl = url
            if (mode == 1) {
                TestInstructionsActivity.openUrl(activity)
            } else {
                activity.prefs.apply { this.url = url }
            }
        } else {
            Toast.makeText(activity, AppResourceIds.something_went_wrong, Toast.LENGTH_LONG).show()
        }
    }

    override fun onError(error: APIError?) {
        Toast.makeText(activity, AppResourceIds.something_went_wrong, Toast.LENGTH_LONG).show()
    }
}
