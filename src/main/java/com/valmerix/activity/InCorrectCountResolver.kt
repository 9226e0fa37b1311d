/*
 * Shows the incorrect-questions view only when the reply says hasIncorrect; a false flag or a null
 * reply hides it.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.datamodels.InCorrectQuestionCountModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class InCorrectCountResolver(
    private val activity: MySavedListActivity,
    durationChecker: String
) : ResponseResolver<InCorrectQuestionCountModel>(activity, "Test_InCorrectQuesCount", durationChecker) {

    override fun success(responseGenericModel: InCorrectQuestionCountModel?) {
        val a = activity
        if (responseGenericModel != null) {
            if (responseGenericModel.hasIncorrect) {
                a.binding.incorrectCountView.visibility = View.VISIBLE
            } else {
                a.binding.incorrectCountView.visibility = View.GONE
            }
        } else {
            a.binding.incorrectCountView.visibility = View.GONE
        }
    }

    /**
     * A failed call changes nothing, so the view keeps whatever visibility it already had.
     */
    override fun onError(error: APIError?) {}
}
