package com.valmerix.ui.activities


/**
 * Waits 200 ms, dismisses the loading dialog and resets the courses toggle to view-more with a
 * down arrow. It then caps the courses adapter at five entries.
 */
class ShowViewMoreGridCoroutine(private val activity: NewCompProfileActivity) {
    suspend fun run() {
        kotlinx.coroutines.delay(200L)
        com.valmerix.customViews.LoadingDialog.dismiss()
        val viewMore = activity.getString(com.valmerix.AppResourceIds.view_more)
        val binding = activity.binding
        binding.tvViewMoreCourses.apply {
            text = viewMore
            setCompoundDrawablesWithIntrinsicBounds(0, 0, com.valmerix.DrawableIds.ic_arrow_down, 0)
        }
        // notifyDataSetChanged rebinds every row, so the limit of 5 takes effect at once.
        activity.coursesAdapter?.apply {
            itemLimit = 5
            notifyDataSetChanged()
        }
    }
}
