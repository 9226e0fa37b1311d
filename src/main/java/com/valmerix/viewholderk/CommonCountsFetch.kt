package com.valmerix.viewholderk

import com.valmerix.viewmodels.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched in the profile's view model scope: the profile's counts and follow/block state. */
class CommonCountsFetch(
    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, String>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.load(viewModel.counts) { getCommonCounts(params) }
}
