/*
 * Reads one cached JSON list by name from the offline content provider and deserialises it with
 * Gson into the type that name implies. It posts the result to the matching model LiveData. Three
 * names are handled: courseId_list, included_category_course_learn and saved_banner_ad_learn. Any
 * other name, or a missing row, posts nothing. The cursor is closed in finally, so a Gson parse
 * error still releases it.
 */
package com.valmerix.viewmodels

import android.content.ContentResolver
import android.net.Uri
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseIdList
import com.valmerix.model.LearnTabBannerDataModel
import com.valmerix.sqlite.ContentPageContract
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal fun loadFromDB(listName: String, resolver: ContentResolver, model: HomeViewModel) {
    val uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, listName)
    val projection: Array<String> = arrayOf("list_name", "list_data")
    val cursor = resolver.query(
        uri, projection, null, null, null
    )

    try {
    // Only the first row is read, so if a name has several rows, whichever the provider returns
    // first is used.
    if (cursor != null && cursor.count >= 1 && cursor.moveToFirst()) {
        val json = cursor.getString(
            cursor.getColumnIndex("list_data")
        )
        var courseIdLists: ArrayList<CourseIdList?>
        val gson = Gson()
        when (listName) {
            "courseId_list" -> {
                courseIdLists = gson.fromJson(
                    json, object :
                        TypeToken<ArrayList<CourseIdList?>?>() {}.type
                )
                courseIdLists.size
                // An empty course id list is not posted, which leaves the previous value in place;
                // the other two branches post whatever they parse, empty included.
                if (courseIdLists.isNotEmpty()) {
                    model.
                    upNextCourseIdLists.postValue(courseIdLists)
                }
            }

            "included_category_course_learn" -> {
                val mListAll: List<Course?> =
                    gson.fromJson(json, object : TypeToken<List<Course?>?>() {}.type)
                mListAll.size
                model.includedCourses_.postValue(mListAll)
            }

            "saved_banner_ad_learn" -> {
                val bannerList: LearnTabBannerDataModel =
                    gson.fromJson(json, object : TypeToken<LearnTabBannerDataModel>() {}.type)
                bannerList.banners.size
                val bannerAdList = bannerList.banners
                model.bannerAdList_.postValue(bannerAdList)
            }
        }
    }
    } finally {
        cursor?.close()
    }
}
