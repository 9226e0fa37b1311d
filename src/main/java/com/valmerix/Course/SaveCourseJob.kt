/*
 * Saves the course details to the course content provider. It first marks the details visited and
 * stamps the visit time. It then serializes the whole object with Gson and upserts a row keyed by
 * the activity's course URI. A null details object makes run do nothing.
 */
package com.valmerix.Course

import android.content.ContentValues
import android.util.Log
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.sqlite.CourseContract
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaveCourseJob(
    private val details: CourseDetailsObject?,
    private val activity: CourseActivity
) {
    fun run() {
        details?.let { details ->
            if (!details.isVisited()) {
                details.setVisited(true)
            }
            val timeInMillis = System.currentTimeMillis()
            val date = Date(timeInMillis)
            // Uses a 12-hour clock with an AM/PM marker. Locale.US keeps the digits and markers
            // independent of the device language.
            val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            val formattedDate = simpleDateFormat.format(date)
            details.setLastVisitDate(formattedDate)
            Log.e("exc---", "_" + details.getProgress().attemptedScore + "__")
            // Serialized after the visit flags and date are set, so the stored JSON includes them.
            val str = Gson().toJson(details)
            val values = ContentValues().apply {
                put("course_id", activity.viewModel.courseId)
                put("course_string", str)
                put("course_date", formattedDate)
                put("course_visit_count", details.isVisited())
            }
            val projection = arrayOf("_id", "course_id")
            // The row-existence query uses courseUri, which throws if null. No rows, or a null
            // cursor, leads to an insert into the table URI; otherwise the row at courseUri is
            // updated.
            val cursor = activity.contentResolver.query(activity.courseUri!!, projection, null, null, null)
            if (cursor == null || cursor.count < 1) {
                cursor?.close()
                activity.contentResolver.insert(CourseContract.Courses.CONTENT_URI, values)
            } else {
                activity.contentResolver.update(activity.courseUri!!, values, null, null)
                cursor.close()
            }
        }
    }
}
