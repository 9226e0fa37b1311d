package com.valmerix.adapter

import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.Course

/** Courses to pick one from, for a practice test (isPracticeTest) or its attempted tests. */
class AttemptedTestAdapter(
    val activity: FragmentActivity?,
    private val courses: List<Course>?,
    val title: String,
    val itemClickListener: ItemClickListener
) : LearnRowAdapter<Course>(itemClickListener) {
    var isPracticeTest = false
    val prefs: SharedPreferences? = activity?.let { PreferenceManager.getDefaultSharedPreferences(it) }
    var clickCount = prefs?.getInt("my_course_list_click_count", 0) ?: 0

    override fun rows(): List<Course> = courses ?: emptyList()

    override fun bind(binding: ItemLearnRowBinding, item: Course, position: Int) {
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = if (isPracticeTest) "Practice a test" else title
    }

    override fun onRowClick(position: Int, view: View) {
        itemClickListener.onItemClick(position, view)
    }
}
