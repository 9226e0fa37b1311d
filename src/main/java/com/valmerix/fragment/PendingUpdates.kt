package com.valmerix.fragment

import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil

/**
 * The stored user came without a session token: the backend's user (userid and the session's token)
 * replaces it through HomeViewModel.getUserInfo, whose answer the Learn tab's userDataO observer saves.
 */
fun runPendingUpdates(fragment: LearnFragmentNew) {
    if (!fragment.isAdded || !CommonUtil.isNetworkAvailable(fragment.requireActivity())) return
    val userCacheManager = fragment.learnViewModel.userCacheManager ?: return
    val builder = CommonParams.Builder()
    builder.add("YOUR_API_KEY", "apiKey")
    builder.add(userCacheManager.getUserId(), "userid")
    builder.add(userCacheManager.getToken(), "token")
    fragment.learnViewModel.getUserInfo(CommonParams(builder).map)
}
