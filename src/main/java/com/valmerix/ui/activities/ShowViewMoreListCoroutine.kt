package com.valmerix.ui.activities


/**
 * Waits 200 ms, dismisses the loading dialog, shows only the first five rated items and resets the
 * rated toggle to view-more with a down arrow.
 */
class ShowViewMoreListCoroutine(private val activity: NewCompProfileActivity) {
    suspend fun run() {
        kotlinx.coroutines.delay(200L)
        com.valmerix.customViews.LoadingDialog.dismiss()
        // take(5) returns the whole list when it has five or fewer items. A null list is passed on
        // as null.
        activity.ratedAdapter.submitList(activity.rated5StarList?.take(5))
        val viewMore = activity.getString(com.valmerix.AppResourceIds.view_more)
        val binding = activity.binding
        binding.tvViewMoreRated.apply {
            text = viewMore
            setCompoundDrawablesWithIntrinsicBounds(0, 0, com.valmerix.DrawableIds.ic_arrow_down, 0)
        }
    }
}
