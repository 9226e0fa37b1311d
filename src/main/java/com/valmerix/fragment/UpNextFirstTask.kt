package com.valmerix.fragment

import com.valmerix.retrofit2.CommonParams

/** Asks for the contents that come next in course [courseId] (the up-next row first); they arrive in DiscussTabViewModel.upNextData. */
class UpNextFirstTask(private val fragment: LearnFragmentNew, private val courseId: String) {
    suspend fun run() {
        val token = fragment.learnViewModel.userCacheManager?.getToken() ?: return
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(token, "token")
        builder.add(courseId, "courseId")
        try {
            val response = fragment.learnViewModel.mainRepository.getUpNext(CommonParams(builder).map)
            if (response.isSuccessful) fragment.discussTabViewModel?.upNextData?.postValue(response.body())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
