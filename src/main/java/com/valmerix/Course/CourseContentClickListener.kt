/*
 * Handles taps on the course screen's content list. When there is no network it only calls the
 * offline helper; otherwise a position inside contentList is logged, extras are built, and the
 * item's type picks the screen. Type "f" opens through ContentLauncher, "t" and "p" open
 * DocViewerActivity, and every other type, null included, opens ContentDisplayActivity.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.util.CommonUtil
import com.valmerix.utilsk.ContentLauncher

class CourseContentClickListener(private val activity: CourseActivity) : ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        if (!CommonUtil.isNetworkAvailable(activity.applicationContext)) {
            androidx.appcompat.widget.j.C(activity.applicationContext)
        } else if (position > -1 && position < activity.contentList?.size!!) {
            val course = activity.contentList?.get(position)
            CommonUtil.logContentClick(activity.currentActivity(), "Course Screen raise demand", course?.type ?: "")

            val bundle = Bundle()
            // A missing item sends conId 0.
            bundle.putLong("conId", course?.conId ?: 0L)
            bundle.putString("contentType", course?.type)
            bundle.putString("click_src", "Course Screen raise demand")
            bundle.putString("click_src_name", "Course")
            bundle.putInt("bundleId", activity.bundleId)
            // If isInfinity has no value yet, true is sent.
            bundle.putBoolean("isInfinity", activity.courseViewModel().isInfinity.value ?: true)
            // A flash-card deck opens in its own screen, as the Discuss tab opens one.
            if (course?.type.equals("f", ignoreCase = true)) {
                // The flash-card path returns before the bundle is used, so none of these extras
                // reach the deck screen.
                ContentLauncher.openContent(activity, "f", course?.conId.toString())
                return
            }
            val intent: Intent
            // equals with ignoreCase matches "T" as well as "t"; a null type matches neither, so
            // it falls to ContentDisplayActivity.
            if (course?.type.equals("t", ignoreCase = true) || course?.type.equals(
                    "p",
                    ignoreCase = true
                )
            ) {
                intent = Intent(activity.currentActivity(), DocViewerActivity::class.java)
            } else {
                intent = Intent(activity.currentActivity(), ContentDisplayActivity::class.java)
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
