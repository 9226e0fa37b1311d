/*
 * Sends a follow/unfollow request for the profile's user: the API key, the cached token and the
 * userId under "PeopleUserId" form a CommonParams map that FollowUnFollowFetch receives inside the
 * view model's coroutine scope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.FollowUnFollowFetch
import kotlinx.coroutines.launch

internal class FollowUnFollowCall(private val activity: NewCompProfileActivity) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add(activity.userId, "PeopleUserId")
        val commonParams = CommonParams(builder)
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = FollowUnFollowFetch(viewModel, commonParams.map, null))
    }
}
