/*
 * Handles the AddFeedback response: on success it dismisses the feedback sheet and calls
 * onFeedbackSubmitted with no message, and on error it only dismisses the sheet.
 */
package com.valmerix.home

import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog

class FeedbackResponseHandler(private val activity: HomeActivity, private val dialog: BottomSheetDialog, tag: String?):
    ResponseResolver<FeedbackResponse>(activity, true, true,"AddFeedback", tag) {

    override fun success(t: FeedbackResponse?) {
        dialog.dismiss()
        activity.onFeedbackSubmitted(null)
    }

    override fun onError(error: APIError) {
        dialog.dismiss()
    }
}
