package com.valmerix.fragment

import android.view.View
import android.widget.Toast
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
        saveExamDate(fragment, examDate.element, bsd)
    }

    companion object {
        /** Keeps [date] as the exam of the enrolled category, closes [dialogExam] and shows the countdown. */
        @JvmStatic
        fun saveExamDate(fragment: LearnFragmentNew, date: String, dialogExam: BottomSheetDialog) {
            // EXAMNAME is built from the enrolled category name, e.g. "Maths" gives "Maths
            // exam".
            fragment.learnViewModel.defaultPreferences.edit()
                .putString("EXAMNAME", fragment.learnViewModel.catNameEnrolled + " exam").apply()
            fragment.learnViewModel.defaultPreferences.edit().putString("EXAMDATE", date).apply()
            dialogExam.dismiss()
            fragment.binding.examBanner.visibility = View.GONE
            Toast.makeText(
                fragment.requireActivity(),
                "Countdown set! Your exam date has been saved.",
                Toast.LENGTH_LONG
            ).show()
            // Preferences are written before setupExamBanner runs, so any read of them in that
            // call sees the new date and the cleared flag.
            fragment.learnViewModel.defaultPreferences.edit().putBoolean("SHOW_EXAM_BANNER", false).apply()
            fragment.setupExamBanner()
        }
    }
}
