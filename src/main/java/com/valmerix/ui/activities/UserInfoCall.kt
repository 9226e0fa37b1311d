/*
 * Requests profile details for the activity's user: the API key, the userId under "userid", the
 * cached token and the activity's sourceUrl go into a CommonParams map that UserInfoFetch gets
 * when it is launched in the view model's coroutine scope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.UserInfoFetch
import kotlinx.coroutines.launch

class UserInfoCall(private val activity: NewCompProfileActivity) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userId, "userid")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add(activity.sourceUrl, "sourceUrl")
        val commonParams = CommonParams(builder)
        commonParams.toString()

        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = UserInfoFetch(viewModel, commonParams.map, null))
    }
}
