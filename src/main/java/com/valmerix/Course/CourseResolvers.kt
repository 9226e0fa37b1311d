package com.valmerix.Course

import android.util.Log
import android.widget.Toast
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.DiscussNavigator

/** The "CheckForOneTimeAttempt" answer: an allowed attempt starts the test again, a refusal is shown. */
class ResultCheckResolver(
    private val activity: CourseActivity,
    private val guid: String?,
    private val subCourseId: String,
    private val courseId: String,
    private val quizId: String?,
    reqData: String
) : ResponseResolver<FeedbackResponse>(activity, "CheckForOneTimeAttempt", reqData) {
    override fun success(body: FeedbackResponse?) {
        if (body != null && body.statusCode != 200) {
            Toast.makeText(activity, body.message, Toast.LENGTH_LONG).show()
            return
        }
        DiscussNavigator.openTest(quizId, activity, subCourseId, activity.viewModel.categoryId)
    }

    override fun onError(error: APIError) {
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
    }
}

/** The "SaveCourseScreenVisit" answer; the visit time is stored before the call, so a failure is only logged. */
class SaveCourseScreenVisitCallback(activity: CourseActivity, name: String, reqData: String) :
    ResponseResolver<FeedbackResponse>(activity, name, reqData) {
    override fun success(body: FeedbackResponse?) {
        Log.d(apiName, "visit saved")
    }

    override fun onError(error: APIError) {
        Log.e(apiName, error.message + " " + params)
    }
}
