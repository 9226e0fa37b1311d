package com.valmerix.viewmodels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.sqlite.ContentPageContract
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads the lists the app keeps offline (the lists table, written by CommonUtil.saveCachedData):
 * the enrolled courses, the get-started block, any cached JSON by name; and carries the up-next
 * contents of a course.
 */
class DiscussTabViewModel(application: Application) : AndroidViewModel(application) {
    val coursesFromDb = MutableLiveData<List<Course>>()
    val startedBlockData = MutableLiveData<ArrayList<GetStartedItem>?>()
    val postsData = MutableLiveData<List<Any?>?>()
    val upNextData = MutableLiveData<ArrayList<ContentPageList>?>()
    val cachedData = MutableLiveData<String?>()

    /** The JSON kept under [key], or null when there is none. */
    private fun read(key: String): String? {
        val uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, key)
        getApplication<Application>().contentResolver.query(uri, arrayOf("list_name", "list_data"), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow("list_data"))
        }
        return null
    }

    /** Posts the courses kept under [key] (an empty list when none are kept). */
    fun loadCoursesFromDb(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val json = read(key)
            val courses: List<Course>? = if (json == null) null else Gson().fromJson(json, object : TypeToken<List<Course>>() {}.type)
            coursesFromDb.postValue(courses ?: emptyList())
        }
    }

    /** Posts the get-started steps kept under [key]; null when none are kept. */
    fun loadBlock(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val json = read(key)
            startedBlockData.postValue(
                if (json == null) null else Gson().fromJson(json, object : TypeToken<ArrayList<GetStartedItem>>() {}.type)
            )
        }
    }

    /** Posts the JSON kept under [key] to cachedData (null when none is kept). */
    fun loadCachedData(key: String) {
        viewModelScope.launch(Dispatchers.IO) { cachedData.postValue(read(key)) }
    }

    fun fetchCachedData(key: String) = loadCachedData(key)
}
