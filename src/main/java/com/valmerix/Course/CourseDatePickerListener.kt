/*
 * Handles the date chosen in a date picker. It always stores the pick as yyyy-MM-dd in the shared
 * futureDate ref. It then shows the pick as dd/MM/yyyy in binding.tvDate only if it lies more than
 * maxDays whole days ahead and within the year limit; otherwise a toast gives the reason.
 */
package com.valmerix.Course

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.Toast
import com.valmerix.databinding.DateBottomSheetBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

class DatePickerListener(
    val futureDate: Ref.ObjectRef<String>,
    val activity: CourseActivity,
    val maxDays: Ref.IntRef,
    val maxWeeks: Ref.IntRef,
    val binding: DateBottomSheetBinding
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        val selectedDate = Calendar.getInstance()
        if (year > Calendar.getInstance().get(Calendar.YEAR) ||
            year == Calendar.getInstance().get(Calendar.YEAR) &&
            monthOfYear > Calendar.getInstance().get(Calendar.MONTH) ||
            year == Calendar.getInstance().get(Calendar.YEAR) &&
            monthOfYear == Calendar.getInstance().get(Calendar.MONTH) &&
            dayOfMonth > Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        ) {
            selectedDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0)
        }
        // monthOfYear is zero-based, so 2 becomes "03" and 11 becomes "12"; days below 10 are
        // padded the same way, 7 becoming "07".
        val month = if (monthOfYear < 9) {
            "0" + (monthOfYear + 1)
        } else {
            (monthOfYear + 1).toString()
        }
        val day = if (dayOfMonth < 10) {
            "0$dayOfMonth"
        } else {
            dayOfMonth.toString()
        }
        // Written before any check, so a rejected pick still replaces the stored date.
        futureDate.element = "$year-$month-$day"
        val displayDate = "$day/$month/$year"
        val futureDateStr: String = futureDate.element
        val days = maxDays.element

        // whole days between now and the picked date
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(futureDateStr)
        val now = Calendar.getInstance().time
        // The millisecond gap is divided by one day and truncated: a pick 14.5 days away counts as
        // 14, which with maxDays 14 is not greater and gives the weeks toast.
        if (((date!!.time - now.time) / 86400000).toInt() > days) {
            // A pick on or before today that passes the day test is neither shown nor toasted.
            if (year > Calendar.getInstance().get(Calendar.YEAR) ||
                year == Calendar.getInstance().get(Calendar.YEAR) &&
                monthOfYear > Calendar.getInstance().get(Calendar.MONTH) ||
                year == Calendar.getInstance().get(Calendar.YEAR) &&
                monthOfYear == Calendar.getInstance().get(Calendar.MONTH) &&
                dayOfMonth > Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            ) {
                // Only year and month are compared. With the current month index 5, next year's
                // month 4 passes, next year's month 5 fails on any day, and two years ahead always
                // fails.
                if (year - Calendar.getInstance().get(Calendar.YEAR) < 2 &&
                    (year - Calendar.getInstance().get(Calendar.YEAR) != 1 ||
                            monthOfYear < Calendar.getInstance().get(Calendar.MONTH))
                ) {
                    binding.tvDate.setText(displayDate)
                } else {
                    Toast.makeText(
                        activity.getActivityContext(),
                        "Cannot be more than 1 year",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            Toast.makeText(
                activity.getActivityContext(),
                "Cannot be less than " + maxWeeks.element + " weeks",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
