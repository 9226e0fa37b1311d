/*
 * Requests the data uploaded by the profile's user, passing the API key, the cached token and the
 * userId under the lowercase "userId" key to TeacherUploadedDataFetch, launched in the view
 * model's coroutine scope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.TeacherUploadedDataFetch
import kotlinx.coroutines.launch

class TeacherUploadedDataCall(private val activity: NewCompProfileActivity) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add(activity.userId, "userId")
        val commonParams = CommonParams(builder)
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = TeacherUploadedDataFetch(viewModel, commonParams.map, null))
    }
}
