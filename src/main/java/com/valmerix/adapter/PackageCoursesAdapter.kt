/*
 * Lists the given courses as learn rows showing their title and category. The base class gets no
 * listener, and each bind puts on the row a CourseClickListener2 built from code 4, the adapter
 * and the holder, which replaces the base class's click lambda.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valmerix.Course.CourseClickListener2
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Course

/** The courses a package holds; a tap on a row opens that course (CourseClickListener2 4). */
class PackageCoursesAdapter(val activity: Activity, val courseList: List<Course>) : LearnRowAdapter<Course>(null) {
    class ViewHolder(binding: ItemLearnRowBinding) : Holder(binding)

    /**
     * Shown as given, with no filtering and no limit.
     */
    override fun rows(): List<Course> = courseList

    override fun bind(binding: ItemLearnRowBinding, item: Course, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.catName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        ViewHolder(ItemLearnRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind(holder.binding, rows()[position], position)
        holder.itemView.setOnClickListener(CourseClickListener2(4, this, holder))
    }
}
