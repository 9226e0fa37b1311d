package com.valmerix.adapter

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.valmerix.Course.CourseClickListener
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Course

/**
 * The enrolled courses, in the order of [keys] over [courses] (both owned by HomeViewModel, so a
 * refill of them shows after refresh()). visibleCount rows show unless showAll.
 */
class EnrolledCoursesAdapter(
    val activity: FragmentActivity,
    private val courses: HashMap<String, Course>,
    private val keys: MutableList<String>,
    val clickHandler: ItemClickListener
) : LearnRowAdapter<Course>(clickHandler) {
    var visibleCount = 0
    var showAll = false
    /** The category the list is filtered by; "all" for every category. */
    var selectedCatName: String? = "all"
    var defaultSelectedPosition = true
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
    var clickCount = prefs.getInt("my_course_list_click_count", 0)

    override fun rows(): List<Course> {
        val all = keys.mapNotNull { courses[it] }
        return if (showAll) all else all.take(visibleCount)
    }

    override fun bind(binding: ItemLearnRowBinding, item: Course, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = String.format("%s docs, %s videos", item.docCount, item.videoCount)
    }

    /** A course row; the first one carries the tap tip until the list has been tapped twice. */
    class CourseViewHolder(binding: ItemLearnRowBinding) : Holder(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        CourseViewHolder(ItemLearnRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /** A tap is counted ("my_course_list_click_count") and handed on by CourseClickListener 4. */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        bind(holder.binding, rows()[position], position)
        holder.binding.tipView.visibility = if (clickCount < 2 && position == 0) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(CourseClickListener(4, this, holder))
    }

    fun refresh() = notifyDataSetChanged()
}
