/*
 * Shows each course of the given list as a single text row built from the platform's
 * simple_list_item_1 layout; tapping a row passes that course itself, not its position, to
 * OnCourseClick.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.Course

/** The courses a purchase includes; a tap opens the course. */
class BundleCoursesAdapter(
    private val activity: Activity,
    private val listener: OnCourseClick,
    private val courses: ArrayList<Course>,
) : RecyclerView.Adapter<BundleCoursesAdapter.Holder>() {

    fun interface OnCourseClick {
        fun onCourseClick(course: Course)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The cast relies on the platform layout's root being a TextView; the inflater comes from the
     * activity, not the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val course = courses[position]
        holder.text.text = course.getTitle()
        /**
         * The course is captured at bind time; a holder rebound to another row gets a new
         * listener, so the captured course matches the row.
         */
        holder.text.setOnClickListener { listener.onCourseClick(course) }
    }

    override fun getItemCount() = courses.size
}
