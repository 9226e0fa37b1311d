/*
 * Waits 200 ms, then dismisses the loading dialog and shows the full five-star rated list. It also
 * switches the rated toggle to its view-less label with an up arrow.
 */
package com.valmerix.ui.activities


class ShowViewLessCoroutine(private val activity: NewCompProfileActivity) {
    suspend fun run() {
        kotlinx.coroutines.delay(200L)
        com.valmerix.customViews.LoadingDialog.dismiss()
        activity.ratedAdapter.submitList(activity.rated5StarList)
        val viewLess = activity.getString(com.valmerix.AppResourceIds.view_less2)
        val binding = activity.binding
        binding.tvViewMoreRated.apply {
            text = viewLess
            setCompoundDrawablesWithIntrinsicBounds(0, 0, com.valmerix.DrawableIds.ic_arrow_up_blue, 0)
        }
    }
}
