/*
 * A suspend block that runs the timeline call blocking on the IO dispatcher, then publishes the
 * result on the caller's own context.
 */
package com.valmerix.viewmodels

import com.valmerix.retrofit2.RestClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Fetches a page of the user's timeline and publishes it in userProfileTimelineLiveData. */
class FetchMyActivityBlock(
    private val map: HashMap<String, String>,
    private val viewModel: MyActivityViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = withContext(Dispatchers.IO) { RestClient.getApiService().getUserProfileTimelineForum(map).execute() }
            // The value is set directly, so invoke must run on the main thread; an unsuccessful
            // answer leaves the live data unchanged.
            if (response.isSuccessful) viewModel.userProfileTimelineLiveData.value = response.body()
        } catch (e: Exception) {
            viewModel.errorLiveData.value = e
        }
    }
}
