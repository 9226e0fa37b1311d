package com.valmerix.contentLearn

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.valmerix.DrawableIds
import com.valmerix.databinding.FeedbackDialogBinding2

/**
 * mode decides how target is cast: 0 to DocViewerActivity, 1 to FeedbackDialogBinding2. A target of
 * another type throws ClassCastException. (Paytm's web-form autofill watcher, which R8 merged in as
 * a third mode, is left out: that library is not served.)
 */
internal class MultiModeTextWatcher(private val target: Any, val mode: Int) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable) {

        when(mode){
            0 -> {
                val inputValue: String = editable.toString()
                val newLength = inputValue.length

                val activity = target as DocViewerActivity
                if(newLength > 0)
                    // The button turns blue while the field has text and grey when empty. A null
                    // sendButton leaves nothing changed.
                    activity.contentBinding!!.feedbackLayout.sendButton?.background = ContextCompat.getDrawable(activity, DrawableIds.btn_common_rounded_corner_blue_4)
                else
                    activity.contentBinding!!.feedbackLayout.sendButton?.background = ContextCompat.getDrawable(activity, DrawableIds.btn_common_rounded_corner_grey_4)
            }

            1 -> {
                val activity = target as FeedbackDialogBinding2
                // Submit is enabled only while the field is non-empty.
                activity.submitButton.isEnabled = editable.isNotEmpty()
            }
        }
    }
}
