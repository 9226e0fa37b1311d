/*
 * Colours the search submit button blue while the trimmed query has text and grey while it is
 * empty, re-evaluated after every edit through afterTextChanged alone.
 */
package com.valmerix.Course

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.databinding.CourseSearchBinding

class CourseSearchTextWatcher(
    val binding: CourseSearchBinding,
    val activity: CourseActivity
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Trimming means whitespace-only input, e.g. three spaces, counts as empty and keeps the
        // grey background.
        val searchTxt = s.toString().trim()
        if (searchTxt.length > 0) {
            // Drawables are loaded from the activity's activityContext on each change rather than
            // cached.
            binding.submitButton.background =
                ContextCompat.getDrawable(activity.activityContext, R.drawable.btn_common_rounded_corner_blue_4)
        } else {
            binding.submitButton.background =
                ContextCompat.getDrawable(activity.activityContext, R.drawable.btn_common_rounded_corner_grey_4)
        }
    }
}
