/*
 * Asks to block the user whose profile the activity shows: it collects the cached token, the API
 * key and the activity's userId under the key "RecieverId" into a CommonParams map, then hands
 * that map to BlockUserFetch.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.BlockUserFetch
import kotlinx.coroutines.launch

class BlockUserCall(private val activity: NewCompProfileActivity) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userId, "RecieverId")
        val commonParams = CommonParams(builder)
        val viewModel = activity.viewModel
        // The fetch runs in viewModelScope, so it is cancelled if the view model is cleared before
        // the answer arrives.
        viewModel.viewModelScope.launch(block = BlockUserFetch(viewModel, commonParams.map, null))
    }
}
