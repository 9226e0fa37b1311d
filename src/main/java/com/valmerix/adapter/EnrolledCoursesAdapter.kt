package com.valmerix.adapter

import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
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

    /** The first two taps are counted ("my_course_list_click_count"); then the tap is handed on. */
    override fun onRowClick(position: Int, view: View) {
        if (clickCount < 2) clickCount++
        prefs.edit().putInt("my_course_list_click_count", clickCount).apply()
        clickHandler.onItemClick(position, view)
    }

    fun refresh() = notifyDataSetChanged()
}
