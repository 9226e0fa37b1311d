/*
 * Requests the count figures for the profile's user, sending the activity's userId, the cached
 * token and the API key as a CommonParams map to CommonCountsFetch.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CommonCountsFetch
import kotlinx.coroutines.launch

class CommonCountsCall(private val activity: NewCompProfileActivity) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add(activity.userId, "UserId")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val commonParams = CommonParams(builder)
        val viewModel = activity.viewModel
        // The coroutine is tied to the view model, not the activity.
        viewModel.viewModelScope.launch(block = CommonCountsFetch(viewModel, commonParams.map, null))
    }
}
