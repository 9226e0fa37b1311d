/*
 * Takes the trimmed suggestion from the dialog and refuses it with a toast when it is empty or the
 * fragment is no longer attached. Otherwise it logs a submit event, builds the feedback parameters
 * and sends them asynchronously through the REST service. SendFeedbackCallback receives the
 * dialog, the fragment, its activity and the parameters as a string to handle the answer.
 */
package com.valmerix.Course

import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.databinding.HowToImproveDialogBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.SendFeedbackCallback
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient

/** Submit of the Learn tab's how-to-improve dialog (mode 1): the suggestion goes to the backend as feedback. */
class DialogButtonClickListener(
    private val binding: HowToImproveDialogBinding,
    private val fragment: LearnFragmentNew,
    private val dialog: AlertDialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val text = binding.etUserInput.text.toString().trim()
        // The attachment check also keeps requireActivity below from throwing
        // IllegalStateException on a detached fragment.
        if (text.isEmpty() || !fragment.isAdded) {
            Toast.makeText(view.context, R.string.please_give_feedback, Toast.LENGTH_SHORT).show()
            return
        }
        fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_howImprove_submit", null)
        // In each add call below, the value comes first and its parameter name second.
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add("LEARN_HOW_TO_IMPROVE", "screen_name")
        // The token is read through a nullable cache manager, so a missing manager passes a null
        // token.
        builder.add(fragment.learnViewModel.userCacheManager?.getToken(), "token")
        builder.add(text, "message")
        builder.add(1, "rating")
        builder.add(505, "appVersion")
        val params = CommonParams(builder)
        // The dialog is not dismissed here; it goes to the callback together with the request.
        RestClient.getApiService().sendFeedback(params.map)
            .enqueue(SendFeedbackCallback(dialog, fragment, fragment.requireActivity(), params.toString()))
    }
}
