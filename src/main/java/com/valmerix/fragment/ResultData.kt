/*
 * Fills My activity's results page. The attempted tests go to showAttemptedTests, which builds a
 * TestListAdapter and passes back the list kept in testList. The viewed-content section waits on a
 * SwitchingCallback. That callback listens to the scroll view and also runs once after layout with
 * zero offsets, so the check happens even if the user never scrolls.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.inputmethod.d
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valmerix.activity.SwitchingCallback
import com.valmerix.adapter.RecentlyViewedAdapter
import com.valmerix.adapter.TestListAdapter
import com.valmerix.databinding.FragmentResultDataBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Test
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * My activity's results: the user's attempted tests (argument "hideIcons" drops the attempt icon
 * of their options sheet), then the documents and videos they viewed, set up once their header is
 * on screen when laid out or scrolled (SwitchingCallback 1; isViewedContentLoaded tells whether that was done).
 */
class ResultData : Fragment() {
    var binding: FragmentResultDataBinding? = null
    var testList: List<Test> = emptyList()
    var hideIcons = false
    var firebaseAnalytics: FirebaseAnalytics? = null
    var userCacheManager: UserCacheManager? = null
    var userName: String? = null
    var isViewedContentLoaded = false
    var viewedContentList: ArrayList<Content>? = null
    var secondaryViewedContentList: ArrayList<Content>? = null
    var viewedContentAdapter: RecentlyViewedAdapter? = null
    var secondaryViewedContentAdapter: RecentlyViewedAdapter? = null

    /**
     * Throws NullPointerException whenever binding is null, that is, before onCreateView and after
     * onDestroyView.
     */
    fun requireBinding(): ViewBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentResultDataBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        userCacheManager = UserCacheManager(requireContext())
        // Missing arguments and a missing key both leave hideIcons false.
        hideIcons = arguments?.getBoolean("hideIcons") ?: false
        showAttemptedTests(this, binding!!.attempted, { TestListAdapter(it, d(this)) }) { testList = it }
        val viewedCheck = SwitchingCallback(1, binding, this)
        binding!!.nestedScrollView.setOnScrollChangeListener(viewedCheck)
        // The zero offsets stand for the unscrolled position at first layout.
        binding!!.nestedScrollView.doOnLayout { viewedCheck.onScrollChange(it as NestedScrollView, 0, 0, 0, 0) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment itself is kept;
        // requireBinding throws after this.
        binding = null
    }
}
