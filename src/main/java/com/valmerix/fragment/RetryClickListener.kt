package com.valmerix.fragment

import com.valmerix.commondialog.CommonDialog2

/** The error dialog of the practice test: okay asks for the course's unattempted test again. */
class RetryClickListener(
    private val fragment: LearnFragmentNew,
    private val courseId: String?
) : CommonDialog2.CommonDialogListener {
    override fun onPositiveClick() {
        if (fragment.isAdded) fragment.fetchUnattemptedTest(courseId)
    }

    override fun onNegativeClick() {
    }
}
