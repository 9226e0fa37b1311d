/*
 * Lists the signed-in learner's cached courses by title. onViewCreated reads the CAT_IMAGE
 * argument and the course list from UserCacheManager, then binds a TextRowAdapter that gets an
 * AllDocsCourseListener on this fragment, passed through c. showPurchaseDialog offers plans by
 * opening PaymentBaseActivity with the category, course and plan ids.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.c
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.activity.AllDocsCourseListener
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.FragmentAllDocsCourseBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.UserData
import com.valmerix.util.UserCacheManager

/**
 * All Docs & Videos: the learner's courses (argument CAT_IMAGE is their category's image); a tap opens
 * the course's documents and videos, or offers its plans when it is paid and not subscribed to.
 */
class AllDocsCourseFragment : Fragment() {
    lateinit var binding: FragmentAllDocsCourseBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var userCacheManager: UserCacheManager
    var courseList: List<Course> = emptyList()
    var subscribedCourses: List<UserData.Subscription> = emptyList()
    var courseId: String? = null
    var isActiveSubscription = false
    var catId: String? = null
    var catName: String? = null
    var catImage: String? = null
    var redirectFlag = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAllDocsCourseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        userCacheManager = UserCacheManager(requireContext())
        catImage = arguments?.getString("CAT_IMAGE")
        // When there is no cached user or no course list, this gives an empty list, so the adapter
        // shows no rows instead of failing.
        courseList = userCacheManager.getUserData()?.getCourses().orEmpty()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Rows keep courseList order and show a null title as an empty string, so each row's
        // position matches its Course in courseList.
        binding.recyclerView.adapter = TextRowAdapter(courseList.map { it.title ?: "" }, c(AllDocsCourseListener(this), 1))
    }

    /** A paid course the learner has no plan for: its plans are offered (plan [planId] of course [courseId]). */
    fun showPurchaseDialog(planId: String?, courseId: String?) {
        CommonDialog(requireActivity()).show(null, getString(R.string.all_docs_course_paid), getString(R.string.view_plans), true) {
            // catId and catName come from this fragment's fields, not from the arguments, and stay
            // null until something assigns them. courseId here is the parameter, which shadows the
            // field of the same name.
            startActivity(Intent(requireContext(), PaymentBaseActivity::class.java).putExtra("catId", catId)
                .putExtra("catName", catName).putExtra("courseId", courseId).putExtra("planId", planId))
        }
    }
}
