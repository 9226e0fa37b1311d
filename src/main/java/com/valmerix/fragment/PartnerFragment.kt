/*
 * Shows the enrolled category's partner courses as a column of plain text rows, and a tapped row
 * opens its course. The rows come from HomeViewModel's categoriesCoursesList. That list is filled
 * either from the copy cached in preferences or from a fresh backend request, and both paths feed
 * the same observer, which rebuilds the rows each time it fires.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valmerix.R
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.DiscussNavigator
import com.valmerix.viewmodels.HomeViewModel
import java.util.concurrent.TimeUnit

/** The home screen's store tab: the partner courses of the enrolled category; a tap opens the course. */
class PartnerFragment : Fragment() {
    var scrollView: NestedScrollView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_partner, container, false)
        // The cast assumes the layout's root is a NestedScrollView; any other root throws
        // ClassCastException.
        scrollView = view as NestedScrollView
        // The model is scoped to the activity, so it and its list are shared with the activity's
        // other screens.
        val model = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        view.findViewById<TextView>(R.id.partnerTitle)!!.text = model.catNameEnrolled + " Partner Courses"
        val list = view.findViewById<LinearLayout>(R.id.courseList)!!
        // The rows are removed before each refill, so a repeated emission replaces the list
        // instead of appending to it.
        model.categoriesCoursesList.observe(viewLifecycleOwner) { courses ->
            list.removeAllViews()
            courses?.forEach { course ->
                list.addView(TextView(requireContext()).apply {
                    text = course.getTitle()
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { DiscussNavigator.openCourse(activity, course.getCourseId()) }
                })
            }
            view.findViewById<View>(R.id.emptyText)!!.visibility = if (courses.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // The list is kept for 24 days; after that, or without one, it is fetched again.
        val lastCall = model.defaultPreferences.getLong("CATEGORY_COURSE_API_CALL_T", 0L)
        // lastCall defaults to 0 when no call was stored, which makes the elapsed time far exceed
        // the limit and forces a fetch. With a stored list fetched 10 days ago the cache is used;
        // at 30 days the list is fetched again.
        if (!model.defaultPreferences.getString("PARTNER_COURSE", "").isNullOrEmpty()
            && System.currentTimeMillis() - lastCall < TimeUnit.DAYS.toMillis(24)) {
            model.loadPArtnerCourseCache()
        } else {
            model.getCategoriesCoursesList(CommonParams.Builder().add(model.userCacheManager?.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(model.catIdEnrolled, "CategoryIds").build().map)
        }
        return view
    }
}
