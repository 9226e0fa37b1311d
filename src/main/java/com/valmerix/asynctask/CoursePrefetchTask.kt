package com.valmerix.asynctask

import android.app.Activity
import com.valmerix.Course.CourseViewModeln
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Fetches courses' details before they are opened and keeps them in the offline course table. */
class CoursePrefetchTask(private val activity: Activity, private val token: String?) {
    fun fetchCourses(courseIds: ArrayList<String>) {
        val resolver = activity.applicationContext.contentResolver
        CoroutineScope(Dispatchers.IO).launch {
            for (courseId in courseIds) {
                try {
                    val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(token, "token").add(courseId, "courseId").build()
                    RestClient.getApiService().getCourseDetails(params.map).body()?.let { CourseViewModeln.store(it, resolver) }
                } catch (e: java.io.IOException) {
                    // Fetched again when the course is opened.
                }
            }
        }
    }
}
