package com.valmerix.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One course's details, asked of the backend (GetCourseDetails) as soon as this is built; [liveData]
 * gets them once they arrive. Built with `new` for each course, not through a ViewModelProvider.
 */
class CourseDataViewModel(context: Context?, courseId: String) {
    @JvmField
    val liveData = MutableLiveData<CourseDetailsObject>()

    init {
        val token = context?.let { UserCacheManager(it).getToken() }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(token, "token").add(courseId, "courseId").build()
                RestClient.getApiService().getCourseDetails(params.map).body()?.let { liveData.postValue(it) }
            } catch (e: java.io.IOException) {
                // No details: nothing observing them changes.
            }
        }
    }
}
