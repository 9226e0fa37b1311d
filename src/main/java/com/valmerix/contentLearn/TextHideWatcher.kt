/*
 * Hides the related-question hint as the user types. It leaves the hint unchanged only when the
 * text is longer than three characters and ends with a space.
 */
package com.valmerix.contentLearn

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.valmerix.databinding.RelatedQuestionDialogBinding

internal class TextHideWatcher(private val binding: RelatedQuestionDialogBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // For example, "abc " leaves hintView as it is, while "ab " or "abcd" hides it; this
        // watcher never makes the hint visible again.
        binding.apply {
            // Stays visible only for text longer than three characters ending with a space
            if (s.isNotEmpty() && s.length > 3 && s[s.length - 1] == ' ') {
            } else
                hintView.visibility = View.GONE
        }
    }
}
