/*
 * Shows the non-null courses, cut to maxVisibleItems, as learn rows with their title and category
 * name. It overrides row creation and binding so that each row uses a CourseViewHolder and gets a
 * ViewClickDispatcher built from code 5, the adapter and the holder.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.valmerix.activity.ViewClickDispatcher
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Course

/** The courses one plan unlocks; maxVisibleItems of them show. */
class IncludedCoursesAdapter(
    val activity: FragmentActivity,
    private val courses: List<Course?>,
    val itemClickListener: ItemClickListener
) : LearnRowAdapter<Course>(itemClickListener) {
    /**
     * Starts at the full list size, nulls included; rows() filters before it takes, so 4 courses
     * with one null and a limit of 4 give 3 rows. A change only shows after a notify call.
     */
    var maxVisibleItems = courses.size

    /** A course row; a tap anywhere on it goes to the listener. */
    class CourseViewHolder(binding: ItemLearnRowBinding) : Holder(binding) {
        val itemLayout: View get() = binding.root
    }

    /**
     * Recomputed on each call, so getItemCount and onBindViewHolder see the same list only while
     * courses and maxVisibleItems stay unchanged.
     */
    override fun rows(): List<Course> = courses.filterNotNull().take(maxVisibleItems)

    override fun bind(binding: ItemLearnRowBinding, item: Course, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.catName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        CourseViewHolder(ItemLearnRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind(holder.binding, rows()[position], position)
        // This replaces the base class's click lambda for the row; the dispatcher is given the
        // adapter and holder rather than a position.
        holder.itemView.setOnClickListener(ViewClickDispatcher(5, this, holder))
    }
}
