package com.valmerix.fragment

import com.valmerix.retrofit2.CommonParams

/** Fetches the Learn tab's top banners of the enrolled category; the fetch time is kept as "banner_list_api_hit". */
class BannerListTask(private val fragment: LearnFragmentNew) {
    suspend fun run() {
        if (!fragment.isAdded) return
        val model = fragment.learnViewModel
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(model.userCacheManager?.getToken(), "token")
        builder.add(model.catIdEnrolled, "catId")
        model.defaultPreferences.edit().putLong("banner_list_api_hit", System.currentTimeMillis()).apply()
        model.getBannerList(fragment.requireActivity().contentResolver, CommonParams(builder).map)
    }
}
