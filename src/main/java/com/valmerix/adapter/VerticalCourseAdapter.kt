/*
 * Shows course titles in item_course_row rows inflated with the activity's inflater. infinityAd is
 * only held as a public property, and nothing in this adapter reads it.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.databinding.AdTextBinding
import com.valmerix.datamodels.Course

/** Courses one under another, the first [displayLimit] shown, with the infinity plan's ad line ([infinityAd]) beside them. */
class VerticalCourseAdapter(
    private val activity: Activity,
    private val courses: List<Course>,
    val infinityAd: AdTextBinding
) : RecyclerView.Adapter<VerticalCourseAdapter.Holder>() {
    /**
     * Setting it above the list size has no effect, since the count takes the smaller value; for
     * example, 10 courses with a limit of 3 show 3 rows. A change only shows after a notify call.
     */
    var displayLimit = courses.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.tvCourseTitle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = courses[position].title
    }

    override fun getItemCount() = minOf(displayLimit, courses.size)
}
