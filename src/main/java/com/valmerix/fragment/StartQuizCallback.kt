package com.valmerix.fragment

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valmerix.activity.TestActivity
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.QuizQuestion
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil

/**
 * The answer to a quiz started from a search's results (the caller shows the loading dialog, closed
 * here): the test opens with the questions the backend gives for this attempt; an error is shown
 * and reported.
 */
open class StartQuizCallback(
    val fragment: Fragment,
    activity: FragmentActivity?,
    params: String,
    val quizId: String?,
    val courseId: String?
) : ResponseResolver<FeedbackResponse>(activity, true, "StartQuiz", params) {

    override fun success(body: FeedbackResponse?) {
        if (!fragment.isAdded) return
        activity.startActivity(Intent(activity, TestActivity::class.java).putExtra("quizId", quizId)
            .putExtra("courseId", courseId).putExtra("questionList", body?.questions ?: ArrayList<QuizQuestion>()))
    }

    override fun onError(error: APIError?) {
        CommonUtil.showError(activity, error, null, apiName, params)
    }
}

/** The same, for a quiz started from the search's Tests tab. */
class StartQuizCallback2(fragment: SearchTestsFragment, activity: FragmentActivity?, params: String, quizId: String?, courseId: String?) :
    StartQuizCallback(fragment, activity, params, quizId, courseId)
