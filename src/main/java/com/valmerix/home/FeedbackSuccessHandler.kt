/*
 * Handles the AddFeedback response like FeedbackResponseHandler, except that on success
 * onFeedbackSubmitted receives the localized our_team_will_reach_out text instead of null; on
 * error it only dismisses the sheet.
 */
package com.valmerix.home

import com.valmerix.AppResourceIds
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog

class FeedbackSuccessHandler(private val activity: HomeActivity, private val dialog: BottomSheetDialog, tag: String?)

    : ResponseResolver<FeedbackResponse>(activity, true, true, "AddFeedback", tag) {

    override fun success(t: FeedbackResponse?) {
        dialog.dismiss()
        activity.onFeedbackSubmitted(activity.getString(AppResourceIds.our_team_will_reach_out))
    }

    override fun onError(error: APIError) {
        dialog.dismiss()
    }
}
