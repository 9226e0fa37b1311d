/*
 * Handles the server reply to a course rating. On success it resets the rating dialog state to 0
 * and marks the rating as submitted. A 5-star rating then moves the state to 1, while any other
 * rating shows a short-lived thank-you sheet. On error it clears the submitted flag.
 */
package com.valmerix.Course

import android.os.Handler
import android.view.View
import com.valmerix.AppResourceIds
import com.valmerix.databinding.RatingAlertLayoutBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog

class CourseRatingResolver(
    val  courseActivity: CourseActivity,
    val  rating: Float,
    reqData: String
) : ResponseResolver<FeedbackResponse>(courseActivity,"UpdateCourseRating",reqData) {

    override fun success(t: FeedbackResponse?) {
        courseActivity.getViewModel().ratingDialogState.value = 0
        courseActivity.ratingSubmitted = true
        // Only exactly 5 sets state 1; for example, 4.5 takes the else branch and shows the
        // message sheet.
        if (rating == 5f) {
            courseActivity.getViewModel().ratingDialogState.value = 1
        } else {
            val ratingAlertLayoutBinding = RatingAlertLayoutBinding.inflate(courseActivity.getHostActivity().layoutInflater)
            val dialog = BottomSheetDialog(courseActivity.getHostActivity())
            val textView = ratingAlertLayoutBinding.tvMessage
            textView.visibility = View.VISIBLE
            textView.text = courseActivity.getHostActivity().resources.getString(AppResourceIds.your_feedback_matters_to_us2)
            dialog.setContentView(
                ratingAlertLayoutBinding.rootView
            )
            // The check comes after inflating but before show, because showing a dialog for a
            // finishing or destroyed activity can throw.
            if (courseActivity.isFinishing || courseActivity.isDestroyed) {
                return
            }
            dialog.show()
            // After 2000 ms the sheet closes itself, unless the activity is gone or the sheet was
            // already closed.
            Handler().postDelayed({
                if (!courseActivity.isFinishing && !courseActivity.isDestroyed && dialog.isShowing) {
                    dialog.dismiss()
                }
            }, 2000)
        }
    }

    override fun onError(error: APIError) {
        courseActivity.ratingSubmitted = false
    }
}
