/*
 * Handles clicks for the course planner and the time-slot pickers, choosing the action from mode.
 * The binding, activity and three Serializable slots are cast per mode: mode 0 reads a due-date
 * ObjectRef and two IntRef counters, mode 1 forwards ObjectRefs to ContentDisplayActivity, and any
 * other mode reads two AtomicIntegers and a String array. In that last mode a tap toggles which
 * time slot is highlighted and, on selection, parses the slot's time and writes hour, minute and
 * AM/PM into the shared holders before scrolling the three wheel pickers to match. The holders are
 * mutated in place, so the caller reads the user's choice from the same objects it passed in.
 */
package com.valmerix.Course

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.databinding.PlannerIntroSheetBinding
import com.valmerix.databinding.TimePickerBinding
import com.valmerix.databinding.TimeSlotsBinding
import com.valmerix.home.HomeActivity
import com.valmerix.util.TimeSlotStore
import kotlin.jvm.internal.Ref
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * The object, days and weeks slots must hold the types the chosen mode casts them to; a mismatch
 * surfaces as a ClassCastException only when the view is clicked.
 */
class CoursePlannerClickListener(
    val binding: ViewBinding,
    val activity: AppCompatActivity,
    val `object`: Serializable,
    val days: Serializable,
    val weeks: Serializable,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            // Week-based planner option: selects this option, greys the others and sets the due
            // date from the shared day counter.
            0 -> {
                val sheetBinding: PlannerIntroSheetBinding =
                    binding as PlannerIntroSheetBinding
                val courseActivity: CourseActivity =
                    activity as CourseActivity
                val dueDate: Ref.ObjectRef<String> =
                    `object` as Ref.ObjectRef<String>
                val numberOfDays: Ref.IntRef = days as Ref.IntRef
                val numberOfWeeks: Ref.IntRef = weeks as Ref.IntRef
                val tvWeeks: TextView = sheetBinding.tvWeeks
                tvWeeks.setSelected(true)
                val tvThreeMonths: TextView = sheetBinding.tvThreeMonths
                tvThreeMonths.setSelected(false)
                val tvSixMonths: TextView = sheetBinding.tvSixMonths
                tvSixMonths.setSelected(false)
                val tvOtherOption: TextView = sheetBinding.tvOtherOption
                tvOtherOption.setSelected(false)
                tvWeeks.setTextColor(ContextCompat.getColor(courseActivity, R.color.colorPrimary))
                tvThreeMonths.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                tvSixMonths.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                tvOtherOption.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                // The day span is read at click time from the IntRef, so a change the caller makes
                // after construction is still used.
                val date: String = CourseActivity.getDateAfterDays(numberOfDays.element)
                dueDate.element = date
                sheetBinding.tvDate
                    .setText(CourseActivity.formatDate(date) + "")
                // The event name embeds the week count, e.g. 4 gives "CourseScr_planner4weeks".
                courseActivity.courseViewModel.firebaseAnalytics.logEvent(
                    "CourseScr_planner" + numberOfWeeks.element + "weeks",
                    null
                )
            }

            1 -> {
                // Passes all three ObjectRefs and the clicked view on unchanged, so the shared
                // handler updates the caller's boxes directly.
                ContentDisplayActivity.onTimeSlotClick(
                    (binding as TimePickerBinding),
                    activity as ContentDisplayActivity,
                    `object` as Ref.ObjectRef<*>,
                    days as Ref.ObjectRef<*>,
                    weeks as Ref.ObjectRef<*>,
                    v
                )
            }

            else -> {
                val pickerBinding: TimePickerBinding = binding as TimePickerBinding
                val homeActivity: HomeActivity = activity as HomeActivity
                val hour: AtomicInteger = `object` as AtomicInteger
                val minute: AtomicInteger = days as AtomicInteger
                val ampm: Array<String> = weeks as Array<String>
                val parent: ViewParent = v.parent
                // The tapped view's position in its parent is compared with slotContainer indices,
                // so it must be a direct child of slotContainer, whose order must match
                // TimeSlotStore's list.
                val indexOfChild = (parent as ViewGroup).indexOfChild(v)
                val timeSlots: TimeSlotsBinding = pickerBinding.timeSlots
                val childCount = timeSlots.slotContainer.childCount
                // Select the tapped slot (if it was unselected) and reset every other slot
                for (i in 0 until childCount) {
                    val container: ViewGroup = timeSlots.slotContainer
                    if (i == indexOfChild) {
                        // The slot counts as unselected when its background shares ConstantState
                        // with a freshly loaded grey outline, since drawables loaded from the same
                        // resource share that state.
                        val constantState: Drawable.ConstantState? =
                            container.getChildAt(indexOfChild).background.constantState
                        val drawable: Drawable = homeActivity.getDrawable(R.drawable.grey_outline_rounded)!!
                        // An already selected slot fails this test and falls through to the reset
                        // below, so tapping it a second time deselects it.
                        if (constantState === drawable.constantState) {
                            container.getChildAt(indexOfChild).background =
                                ContextCompat.getDrawable(homeActivity, R.drawable.blue_fill_selected_corner)
                            // The child index is reused as an index into TimeSlotStore's list, so
                            // that list needs at least childCount entries.
                            val time: String = TimeSlotStore.getTimeSlots()[indexOfChild].time
                            // Sync the wheel pickers with the selected slot's time
                            try {
                                // Times are parsed as "h:mm a" in Locale.US, e.g. "7:30
                                // PM" gives "7", "30" and "PM". If parsing fails, the catch leaves
                                // the slot selected but the pickers unchanged.
                                val date: Date? = SimpleDateFormat("h:mm a", Locale.US).parse(time)
                                val hourText: String = SimpleDateFormat("h", Locale.US).format(date)
                                val minuteText: String = SimpleDateFormat("mm", Locale.US).format(date)
                                val ampmText: String = SimpleDateFormat("a", Locale.US).format(date)
                                // Setting the shared AtomicIntegers and array element lets the
                                // caller read the chosen time later; for "7:30 PM" hour becomes 7,
                                // minute 30 and ampm[0] "PM".
                                hour.set(hourText.toInt())
                                minute.set(minuteText.toInt())
                                ampm[0] = ampmText
                                // binarySearch gives the matching index only when each resource
                                // array is sorted in string order; a missing value yields a
                                // negative number that goes to setCurrentIndex as is.
                                pickerBinding.hourPicker.setCurrentIndex(
                                    Arrays.binarySearch(
                                        homeActivity.resources.getStringArray(R.array.hours_array),
                                        hourText
                                    )
                                )
                                pickerBinding.minutePicker.setCurrentIndex(
                                    Arrays.binarySearch(
                                        homeActivity.resources.getStringArray(R.array.minute_array),
                                        minuteText
                                    )
                                )
                                pickerBinding.amPmPicker.setCurrentIndex(
                                    Arrays.binarySearch(
                                        homeActivity.resources.getStringArray(R.array.hours_type),
                                        ampmText
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // continue skips the grey reset below, so the newly selected slot
                            // keeps its blue background.
                            continue
                        }
                    }
                    // Every other slot, and a tapped slot that was already selected, returns to
                    // the grey outline.
                    container.getChildAt(i).background =
                        ContextCompat.getDrawable(homeActivity, R.drawable.grey_outline_rounded)
                }
            }
        }
    }
}
