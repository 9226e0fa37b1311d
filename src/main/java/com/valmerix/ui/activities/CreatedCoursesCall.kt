/*
 * Requests the courses created by the profile's user, sending the userId, a token and the API key
 * through CreatedCoursesFetch in the view model's scope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.valmerix.viewholderk.CreatedCoursesFetch
import kotlinx.coroutines.launch

internal class CreatedCoursesCall(private val activity: NewCompProfileActivity) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add(activity.userId, "UserId")
        // The token comes from a fresh UserCacheManager built on the activity, not from
        // activity.userCacheManager.
        builder.add(UserCacheManager(activity).getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val commonParams = CommonParams(builder)
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = CreatedCoursesFetch(viewModel, commonParams.map, null))
    }
}
