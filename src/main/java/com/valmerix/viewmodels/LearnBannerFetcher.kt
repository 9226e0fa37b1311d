/*
 * Fetches the learn-tab banner list through the view model's repository, publishes it on
 * bannerAdList_ and caches it in preferences and the content provider. If a successful response
 * carries banners, exam details with a non-empty date go to preferences, the list is posted, and a
 * background coroutine saves the first banner's coupon data, the banner JSON and a full JSON
 * snapshot under "saved_banner_ad_learn". If the response has no banners, null is posted and the
 * saved entry is deleted. Any exception posts null and reports the message with the request map
 * through sendError.
 */
package com.valmerix.viewmodels

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import com.valmerix.model.LearnTabBannerDataModel
import com.valmerix.sqlite.ContentPageContract
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.SocketException

internal class LearnBannerFetcher(
    private val model: HomeViewModel,
    private val map: HashMap<String, String>,
    private val resolver: ContentResolver,
) {
    suspend fun fetch() {
        try {
            val mResult = model.mainRepository.getBannerListRepo(map)
            map.toString()
            mResult.isSuccessful
            mResult.body().toString()
            if (mResult.isSuccessful) {
                val response = mResult.body()
                response?.let {
                    if (response.banners.size != 0) {
                        // Exam name, date and image are stored only when the date is non-empty,
                        // while the banners are posted either way.
                        response.examInfo?.let { info ->
                            if (!info.date.isNullOrEmpty()) {
                                model.defaultPreferences.edit().putString("EXAMNAME", response.examInfo.name).apply()
                                model.defaultPreferences.edit().putString("EXAMDATE", response.examInfo.date).apply()
                                model.defaultPreferences.edit().putString("EXAMIMAGE", response.examInfo.image).apply()
                            }
                        }

                        model.bannerAdList_.postValue(response.banners)

                        val lBanner = LearnTabBannerDataModel(response.banners, response.examInfo)
                        // The writes run in a new IO-scope coroutine that is not tied to fetch, so
                        // fetch can return before the cache is saved, and the outer try does not
                        // see errors thrown inside it.
                        CoroutineScope(Dispatchers.IO).launch {
                            // Index 0 is always present here because the list size was checked to
                            // be non-zero.
                            model.defaultPreferences.edit().putString("COUPON_DATA", lBanner.banners[0].couponData).apply()
                            model.defaultPreferences.edit().putString("banner_list_learn", Gson().toJson(lBanner.banners)).apply()
                            val jsonString = Gson().toJson(lBanner)
                            model.insertIntoDB(resolver, "saved_banner_ad_learn", jsonString)
                        }
                    }
                    else{
                        model.bannerAdList_.postValue(null)

                        val values = ContentValues().apply {
                            put(
                                "list_name",
                                "saved_banner_ad_learn"
                            )
                        }

                        val listName = "saved_banner_ad_learn"

                        // Appending the list name to the DiscussOffline content URI makes the
                        // delete address the saved learn-tab banner entry.
                        val itemUri = Uri.withAppendedPath(
                            ContentPageContract.DiscussOffline.CONTENT_URI,
                            listName
                        )
                        try {
                            // A failed delete is only logged, so the null already posted stays in
                            // place.
                            resolver.delete(itemUri, null, null)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // The hit time is stored for every successful response, including one with an
                // empty body, but not when the request fails.
                model.defaultPreferences.edit().putLong("banner_list_api_hit", System.currentTimeMillis()).apply()
            }
        } catch (e: SocketException) {
            e.printStackTrace()
            model.bannerAdList_.postValue(null)
            model.sendError(e.message ?: e.toString(), "LearntabBanner_data", map.toString())
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
            model.bannerAdList_.postValue(null)
            model.sendError(e.message ?: e.toString(), "LearntabBanner_data", map.toString())
        }
    }
}
