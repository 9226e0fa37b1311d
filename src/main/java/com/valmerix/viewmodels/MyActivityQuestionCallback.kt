/*
 * Resolves the user-profile timeline response through ResponseResolver, passing it a fixed label
 * and the caller's tag. Only a successful result reaches the view model.
 */
package com.valmerix.viewmodels

import android.app.Activity
import com.valmerix.datamodels.HomeFeedResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class MyActivityQuestionCallback(
    activity: Activity?,
    val viewModel: MyActivityViewModel,
    tag: String?
) : ResponseResolver<HomeFeedResponse?>(
    activity,
    "UserProfile_TimeLine_Pagination", tag
) {

    // Errors are ignored here
    override fun onError(err: APIError?) {
    }

    /**
     * The parsed response may be null, and it is stored as is in userProfileTimelineLiveData.
     */
    override fun success(homeFeedResponse: HomeFeedResponse?) {
        viewModel.userProfileTimelineLiveData.value = homeFeedResponse
    }

}
