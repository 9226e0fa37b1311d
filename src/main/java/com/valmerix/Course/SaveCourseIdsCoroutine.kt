/*
 * Reorders the activity's recentCourseIds in place, then upserts one row named courseId_list
 * through the content resolver. It queries the URI with that name appended, inserts on the base
 * URI when no row comes back, and otherwise updates the appended URI.
 */
package com.valmerix.Course

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import com.valmerix.sqlite.ContentPageContract
import com.google.gson.Gson
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.stream.Collectors

/**
 * Puts the current course id first in the recent course ids, removes duplicates
 * and stores at most three of them as JSON in the content provider.
 */
class SaveCourseIdsCoroutine(
    val activity: SubCourseActivity,
) {

    fun invokeSuspend() {
        val arrayList1: ArrayList<String>
        var list: List<String>
        // With an empty contentList nothing changes and nothing is saved.
        if (activity.contentList.size > 0) {
            val arrayList: ArrayList<String> = activity.recentCourseIds
            val mCourseId = activity.getViewModel().courseId!!
            arrayList.add(0, mCourseId)
            // A LinkedHashSet keeps the first copy in order, so an older copy of the id further
            // back is dropped: ["b","a","c"] with "a" becomes ["a","b","c"].
            val linkedHashSet: Set<String> =
                LinkedHashSet(activity.recentCourseIds)
            activity.recentCourseIds.clear()
            activity.recentCourseIds.addAll(linkedHashSet)
            // Only the saved JSON is cut to three; recentCourseIds keeps every id. Five ids save
            // the first three.
            list = if (activity.recentCourseIds.size > 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    arrayList1 = activity.recentCourseIds
                    arrayList1.stream().limit(3L).collect(Collectors.toList())
                } else {
                    activity.recentCourseIds.subList(0, 3)
                }
            } else {
                ArrayList(activity.recentCourseIds)
            }

            val resData = Gson().toJson(list)
            val courseListId = "courseId_list"

            activity.getViewModel()
            val cr = activity.contentResolver
            try {
                val cv = ContentValues()
                cv.put("list_name", courseListId)
                cv.put("list_data", resData)

                val projection =
                    arrayOf("list_name")

                val url = Uri.withAppendedPath(
                    ContentPageContract.DiscussOffline.CONTENT_URI,
                    courseListId
                )
                cr.query(url, projection, null, null, null).apply {
                    if (this == null || count == 0) {
                        this?.close()
                        cr.insert(ContentPageContract.DiscussOffline.CONTENT_URI, cv)
                    } else {
                        close()
                        cr.update(url, cv, null, null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
