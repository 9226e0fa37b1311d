/*
 * Lists the titles of the courses in the cached user data and hands a tapped row's position to
 * onCourseClick on the object that d(this) returns. The list is read once when the view is created
 * and is not refreshed later.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.inputmethod.d
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.databinding.FragmentTestListBinding
import com.valmerix.datamodels.Course
import com.valmerix.util.UserCacheManager

/** The user's courses, to pick the one whose chapter-wise tests the discussion asks about. */
class CoursesForTestFragment : Fragment() {
    /**
     * Assigned in onCreateView before onViewCreated reads it.
     */
    lateinit var binding: FragmentTestListBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var courseList: List<Course> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTestListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        binding.layoutHeaderTest.root.visibility = View.GONE
        // Missing user data and a null course list both become an empty list, which makes the
        // empty text visible.
        courseList = UserCacheManager(requireContext()).getUserData()?.getCourses().orEmpty()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A null title shows as a blank row, so row positions stay aligned with courseList.
        binding.recyclerView.adapter = TextRowAdapter(courseList.map { it.title ?: "" }) { position, _ -> d(this).onCourseClick(position) }
        binding.tvEmpty.setText(R.string.no_courses)
        binding.tvEmpty.visibility = if (courseList.isEmpty()) View.VISIBLE else View.GONE
    }
}
