package com.valmerix.activity

import android.view.View
import com.valmerix.fragment.LearnFragmentNew
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Cancel of the Learn tab's exam-date sheet: logged, and the sheet closes. */
class ExamSheetCloseListener(private val outer: LearnFragmentNew, private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
                outer.learnViewModel.firebaseAnalytics.logEvent("Learn_examDialog_close", null)
                dialog.dismiss()
    }
}
