/*
 * Handles the confirm button of the planner-update bottom sheet. The choice is read from a shared
 * Ref.IntRef at click time, so it reflects the last option picked in the sheet. Choice 1 only
 * closes the sheet; choice 2 clears the saved schedule and asks the server for a new one over
 * days; any other value opens planner settings. Every choice is logged with its number in the
 * event name.
 */
package com.valmerix.Course

import android.view.View
import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class PlannerUpdateClickListener(
    private val activity: CourseActivity,
    private val selectedItem: Ref.IntRef,
    private val bottomSheetDialog: BottomSheetDialog,
    private val days: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(activity) {
            // Choosing option 2 logs "CourseScr_plannerUpdate2".
            courseViewModel().firebaseAnalytics.logEvent("CourseScr_plannerUpdate${selectedItem.element}", null)
            when (selectedItem.element) {
                1 -> {
                    bottomSheetDialog.dismiss()
                }
                2 -> {
                    bottomSheetDialog.dismiss()
                    // Both keys end with the course id, so only this course's saved schedule and
                    // lag value are removed.
                    courseViewModel().courseSchedulerPreferences.edit().remove("courseSchedule${courseViewModel().courseId}").apply()
                    courseViewModel().courseSchedulerPreferences.edit().remove("constantForLag${courseViewModel().courseId}").apply()
                    // Setting the LiveData value directly is allowed because click callbacks run
                    // on the main thread.
                    courseViewModel().courseScheduleData.value = null
                    courseViewModel().resetSchedule()
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(courseViewModel().courseId, "courseId")
                    builder.add(days, "days")
                    builder.add(userCacheManager!!.token, "token")
                    val commonParams = CommonParams(builder)
                    val viewModel = courseViewModel()
                    val map = commonParams.map
                    // The loader is shown before the task starts, and the parameter map is built
                    // here on the main thread.
                    showLoader()
                    // UpdateScheduleTask runs on Dispatchers.Default in viewModelScope, so it
                    // keeps running across activity recreation and is cancelled only when the view
                    // model is cleared.
                    viewModel.viewModelScope.launch(
                        kotlinx.coroutines.Dispatchers.Default,
                        block = UpdateScheduleTask(viewModel, map, null)
                    )
                }
                else -> {
                    bottomSheetDialog.dismiss()
                    openPlannerSettings()
                }
            }
        }
    }
}
