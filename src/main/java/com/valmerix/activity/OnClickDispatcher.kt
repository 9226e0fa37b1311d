/*
 * Routes a shared click handler to one of ten actions, chosen by the integer type given at
 * construction. Each action casts target to the class it expects, so a type paired with a target
 * of another class fails with a cast error on click. A type outside 0–9 does nothing. Most
 * branches are single steps such as finishing an activity or dismissing a dialog. The larger ones
 * page a timeline fetch, toggle a video filter and throttle a purchase-details tap.
 */
package com.valmerix.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import com.valmerix.R
import com.valmerix.contentLearn.ContentLearnActionDispatcher
import com.valmerix.contentLearn.ContentLearnClickDispatcher
import com.valmerix.contentLearn.ContentLearnViewDispatcher
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.DialogShareEarnBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.MyActivityFragment
import com.valmerix.fragment.NavigationFragment
import com.valmerix.fragment.ResultOverviewCallback
import com.valmerix.fragment.VideoFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.viewmodels.FetchMyActivityBlock
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

/**
 * Shared click listener; [type] selects the action performed on [target].
 */
class OnClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val ctx = target as CategoryCourseActivity
                ctx.finish()
            }
            1 -> {
                val ctx = target as RecommendedTestActivity
                ctx.startActivity(Intent(ctx, OfflineContentActivity::class.java))
            }
            2 -> DocViewerActivity.onShareClick(target as DocViewerActivity)
            3 -> {
                val fragment = target as MyActivityFragment
                val activity = fragment.requireActivity()
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    androidx.appcompat.widget.j.C(fragment.requireActivity())
                } else {
                    // The page advances only when it is requested, so an offline tap skips none.
                    fragment.currentPage++
                    fragment.binding!!.progressBar.visibility = View.VISIBLE
                    // The request carries the page number after the increment, so a tap made while
                    // on page 1 asks for page 2.
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(fragment.userCacheManager!!.getUserId(), "UserId")
                    builder.add(fragment.currentPage, "page")
                    builder.add(fragment.userCacheManager!!.getToken(), "token")
                    // Each add call takes the value first and its key second.
                    val params = CommonParams(builder)
                    val viewModel = fragment.viewModel
                    val map = params.getMap()
                    // The fetch runs in the view model's scope, and the result arrives through
                    // userProfileTimelineLiveData rather than as a return value.
                    viewModel.viewModelScope.launch(block = FetchMyActivityBlock(map, viewModel, null))
                    val myActivityData = fragment.viewModel.userProfileTimelineLiveData
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    val onMyActivityLoaded = androidx.compose.animation.core.U(fragment, 2)
                    // The observer is attached only when the LiveData has none, so repeated taps
                    // do not stack observers that would each handle the same result.
                    if (!myActivityData.hasObservers()) {
                        myActivityData.observe(viewLifecycleOwner, onMyActivityLoaded)
                    }
                }
            }
            4 -> IncludedCoursesViewMoreListener(target as LearnFragmentNew).onClick(v)
            5 -> {
                val fragment = (target as ResultOverviewCallback).fragment
                fragment.dialog.dismiss()
                // The pager is switched only while the fragment is attached, and the cast assumes
                // that its host is TestResultActivity.
                if (fragment.activity != null) {
                    (fragment.activity as TestResultActivity).binding.viewPager.currentItem = 1
                }
            }
            6 -> {
                val fragment = target as NavigationFragment
                fragment.clicked = true
                val activity = fragment.requireActivity()
                NavigationUtil.open(1, activity, fragment.firebaseAnalytics!!, "")
            }
            7 -> {
                val fragment = target as VideoFragment
                // The viewed filter toggles. When it is off, it turns on, clears the unviewed
                // filter and filters the adapter with "1". When it is on, both filters clear, the
                // full videoList is restored and the empty state is hidden.
                if (!fragment.binding.viewedFilter.isSelected) {
                    fragment.binding.viewedFilter.isSelected = true
                    fragment.binding.unviewedFilter.isSelected = false
                    fragment.firebaseAnalytics.logEvent("SubCourse_vid_fltr_viewed_click", null)
                    val adapter = fragment.videoAdapter
                    adapter.VideoFilter().filter("1")
                } else {
                    fragment.binding.viewedFilter.isSelected = false
                    fragment.binding.unviewedFilter.isSelected = false
                    fragment.videoAdapter.updateList(fragment.videoList)
                    fragment.binding.rvVideos.visibility = View.VISIBLE
                    fragment.binding.emptyState.llEmpty.visibility = View.GONE
                }
            }
            8 -> {
                val dialog = target as BottomSheetDialog
                dialog.dismiss()
            }
            9 -> {
                val activity = target as MyPurchasesActivityK
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated clicks within one second
                if (currentTimeMillis - activity.lastClickTime > 1000L) {
                    // Only accepted taps move lastClickTime, so with it at 10000 a tap at 10800 is
                    // dropped (800 ms), while one at 11001 runs (1001 ms) and becomes the new
                    // reference.
                    activity.lastClickTime = currentTimeMillis
                    activity.clickCount++
                    activity.showPurchaseDetails(activity.selectedPosition, activity.selectedPurchasesData)
                }
            }
        }
    }
}
