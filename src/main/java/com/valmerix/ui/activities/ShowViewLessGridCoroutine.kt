package com.valmerix.ui.activities


/**
 * Waits 200 ms and dismisses the loading dialog. It relabels the courses toggle as view-less with
 * an up arrow and raises the courses adapter's item limit to the full course count.
 */
class ShowViewLessGridCoroutine(private val activity: NewCompProfileActivity) {
    suspend fun run() {
        kotlinx.coroutines.delay(200L)
        com.valmerix.customViews.LoadingDialog.dismiss()
        val binding = activity.binding
        val viewLess = activity.getString(com.valmerix.AppResourceIds.view_less2)
        binding.tvViewMoreCourses.apply {
            text = viewLess
            setCompoundDrawablesWithIntrinsicBounds(0, 0, com.valmerix.DrawableIds.ic_arrow_up_blue, 0)
        }
        // Skipped when coursesAdapter is null. The full rebind applies the new limit.
        activity.coursesAdapter?.apply {
            itemLimit = activity.allCourses.size
            notifyDataSetChanged()
        }
    }
}
