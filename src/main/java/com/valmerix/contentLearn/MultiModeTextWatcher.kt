package com.valmerix.contentLearn

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.valmerix.DrawableIds
import com.valmerix.databinding.FeedbackDialogBinding2

/**
 * mode decides how target is cast: 0 to DocViewerActivity, 1 to FeedbackDialogBinding2, anything
 * else to s. A target of another type throws ClassCastException.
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

            else -> {
                val inputValue: String = editable.toString()
                val newLength = inputValue.length

                val activity = target as easypay.appinvoke.actions.s

                val functionStart = activity.e["functionStart"] as String?
                // Escaped so the typed text stays inside the JavaScript string literal
                val escapedValue = inputValue
                    .replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                // For input a'b the assignment reads fields[0].value='a\'b'. A null entry from e
                // is appended as the text "null".
                val functionEnd: String = "nullif(fields.length){fields[0].value='" + escapedValue + "';};"
                var url = "javascript:";
                url += "" + functionStart;
                url += "" + functionEnd;
                url += "" + activity.e["functionEnd"];
                // The whole script is loaded into c as a javascript: URL on every text change.
                activity.c.loadUrl(url)
            }
        }
    }
}
