package com.valmerix.fragment

import android.app.DatePickerDialog
import android.view.View
import com.valmerix.databinding.ViewResultBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The date row of the Learn tab's exam-date sheet: a date picker from tomorrow on; the day picked
 * (9 in the morning) goes to [examDate] for done and shows in the sheet.
 */
class ExamDateRowListener(
    private val sheetBinding: ViewResultBinding,
    private val fragment: LearnFragmentNew,
    private val bsd: BottomSheetDialog,
    private val examDate: Ref.ObjectRef<String>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = Calendar.getInstance()
        val picker = DatePickerDialog(fragment.requireActivity(), { _, year, month, day ->
            val picked = Calendar.getInstance()
            picked.set(year, month, day, 9, 0, 0)
            examDate.element = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(picked.time)
            sheetBinding.titleText.text = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(picked.time)
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        picker.datePicker.minDate = now.timeInMillis + 24 * 60 * 60 * 1000L
        picker.show()
    }
}
