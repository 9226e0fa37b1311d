/*
 * Reports a course-screen visit at most once per 24 hours for each course. The last report time is
 * kept in defaultPreferences under a key that ends with the course id, so each course has its own
 * timer. A request is sent only when userDetails is present, and its reply goes to
 * SaveCourseScreenVisitCallback.
 */
package com.valmerix.Course

import com.valmerix.retrofit2.RestClient

class CourseVisitSaveCoroutine(private val activity: CourseActivity) {
    // Calls "Save Course Screen visit API" (Every 24 hours)
    fun save() {
        val last = activity.courseViewModel().defaultPreferences.getLong("CourseVisitApiHit${activity.courseViewModel().courseId}", 0L)
        // A stored 0 means never reported; 24 * 60 * 60 * 1000 is 86,400,000 ms, so a report 20
        // hours ago is skipped and one 25 hours ago is repeated.
        if(last == 0L || System.currentTimeMillis()-last >= (24 * 60 * 60 * 1000)) {
            // The time is saved before the userDetails check and before the request, so any call
            // in the next 24 hours is skipped even if nothing was sent.
            activity.courseViewModel().defaultPreferences.edit().putLong("CourseVisitApiHit${activity.courseViewModel().courseId}",System.currentTimeMillis()).apply()

            if (activity.courseViewModel().userDetails != null) {
                val builder = androidx.compose.foundation.text.g.h("apiKey", "YOUR_API_KEY")
                builder.add(activity.courseViewModel().userDetails?.token, "token")
                builder.add(2, "sourceType")
                builder.add(activity.courseViewModel().courseId, "sourceId")
                builder.add(activity.courseViewModel().courseId, "courseId")
                val commonParams = androidx.activity.result.d.h(builder, "sourceUrl", activity.sourceUrl, builder)
                val apiCall = RestClient.getApiService().saveCourseScreenVisit(commonParams.map)
                // The request is queued in the background; the callback gets the activity, the tag
                // and the parameter text.
                apiCall.enqueue(
                    SaveCourseScreenVisitCallback(
                        activity,
                        "SaveCourseScreenVisit",
                        commonParams.toString()
                    )
                )
            }
        }
    }
}
