package com.valmerix.fragment

import android.view.View
import android.widget.Toast
import com.valmerix.Course.CourseDialogClickListener
import com.valmerix.databinding.ViewResultBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Done of the Learn tab's exam-date sheet: the date picked in the row ([examDate], "yyyy-MM-dd
 * HH:mm") is saved as the exam's and the countdown set up; with no date picked the user is asked for one.
 */
class ExamDateDoneListener(
    private val sheetBinding: ViewResultBinding,
    private val fragment: LearnFragmentNew,
    private val bsd: BottomSheetDialog,
    private val examDate: Ref.ObjectRef<String>
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (examDate.element.isNullOrEmpty()) {
            Toast.makeText(fragment.requireActivity(), "Pick your exam date first", Toast.LENGTH_SHORT).show()
            return
        }
        CourseDialogClickListener(fragment, examDate.element, bsd, 4).onClick(view)
    }
}
