/*
 * Prepares the current content details for offline saving. It copies the bundle id, any direct
 * course id, any course id and subCouName onto the details object, then passes it to
 * saveContentForOffline. When contentDetails is null, the safe calls skip every assignment and
 * null is passed on.
 */
package com.valmerix.contentLearn

import android.util.Log

internal class SaveContentForOfflineCoroutine(
    private val activity : DocViewerActivity
) {

    suspend operator fun invoke() {
        var contentDetails = activity.mContVModel.contentDetails.value

        contentDetails?.currentBundleId = activity.mContVModel.currentBundleId
        activity.mContVModel.directCourseId?.let {
            contentDetails?.extraDetails?.directCourseId = it
        }
        activity.courseId?.let {
            contentDetails?.extraDetails?.updateCourseId(it)
        }
        Log.e(
            activity.logTag,
            "saveContentForOFfline  ${contentDetails?.extraDetails?.directCourseId}"
        )
        contentDetails?.extraDetails?.subCouName = activity.mContVModel.subCouName
        activity.mContVModel.saveContentForOffline(activity.offlineMode, activity, contentDetails)
    }
}
