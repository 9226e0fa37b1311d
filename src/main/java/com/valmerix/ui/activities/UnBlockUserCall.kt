/*
 * Asks to unblock the profile's user with the same token, API key and "RecieverId" values as the
 * block request; only the fetch it launches, UnBlockUserFetch, differs.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.UnBlockUserFetch
import kotlinx.coroutines.launch

class UnBlockUserCall(private val activity: NewCompProfileActivity) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userId, "RecieverId")
        val commonParams = CommonParams(builder)
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = UnBlockUserFetch(viewModel, commonParams.map, null))
    }
}
