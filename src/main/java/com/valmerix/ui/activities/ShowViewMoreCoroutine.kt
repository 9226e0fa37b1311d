package com.valmerix.ui.activities


/**
 * Waits 200 ms, dismisses the loading dialog, resets the items toggle to view-more with a down
 * arrow and caps the items adapter at five entries.
 */
class ShowViewMoreCoroutine(private val activity: NewCompProfileActivity) {
    suspend fun run() {
        kotlinx.coroutines.delay(200L)
        com.valmerix.customViews.LoadingDialog.dismiss()
        val binding = activity.binding
        val viewMore = activity.getString(com.valmerix.AppResourceIds.view_more)
        binding.tvViewMoreItems.apply {
            text = viewMore
            setCompoundDrawablesWithIntrinsicBounds(0, 0, com.valmerix.DrawableIds.ic_arrow_down, 0)
        }
        // Does nothing when itemsAdapter is null.
        activity.itemsAdapter?.apply {
            itemLimit = 5
            notifyDataSetChanged()
        }
    }
}
