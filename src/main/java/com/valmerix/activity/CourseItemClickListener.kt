/*
 * Handles a tap on a course row in the activity's bottom sheet. A tap more than one second after
 * the last one saves the course's id, title and image to the default shared preferences, opens
 * PracticeReviseActivity with the id and title, and closes the sheet. The list is read through the
 * Ref at click time, so it sees the list most recently assigned there.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Course
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class CourseItemClickListener(
    private val activity: MySavedListActivity,
    private val courses: Ref.ObjectRef<List<Course>>,
    private val bottomSheetDialog: BottomSheetDialog
) : ItemClickListener {

    override fun onItemClick(position: Int, view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - activity.mLastClickTime > 1000) {
            activity.defaultSharedPref.edit().putString("practiceReviseCourseId", courses.element[position].courseId).apply()
            activity.defaultSharedPref.edit().putString("practiceReviseCourseName", courses.element[position].title).apply()
            activity.defaultSharedPref.edit().putString("practiceReviseCourseImage", courses.element[position].image).apply()
            val intent = Intent(activity, PracticeReviseActivity::class.java)
            intent.putExtra("courseId", courses.element[position].courseId)
            intent.putExtra("courseName", courses.element[position].title)
            activity.startActivity(intent)
            bottomSheetDialog.dismiss()
        }
        // This is stored on every tap, whether or not the tap was acted on. For example, with the
        // last tap at 3000 ms, a tap at 5000 opens the screen, a tap at 5800 is ignored, and a tap
        // at 6600 is ignored too, because it is only 800 ms after 5800.
        activity.mLastClickTime = elapsedRealtime
    }
}
