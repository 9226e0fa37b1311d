/*
 * Routes callbacks from several UI and network interfaces to one target object, and each method
 * casts that target, unchecked, to the type it needs, so a target of another type makes the method
 * throw ClassCastException. The kind value picks the branch in onClose and onItemClick, and the
 * other methods ignore it. Paging, scroll analytics, a test-options bottom sheet, plan and course
 * selection and closing the screen all work by reading and writing fields, view models and
 * preferences of the target. The scroll handler keeps boolean flags on the target, so each scroll
 * event is logged again only if something clears its flag.
 */
package com.valmerix.activity

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.preference.PreferenceManager
import com.valmerix.StyleIds
import com.valmerix.adapter.PlaceholderAdapter
import com.valmerix.callback.HomeBannerCallback
import com.valmerix.callback.ItemClickListener
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.TestOptionsBottomSheetBinding
import com.valmerix.fragment.CourseFragment
import com.valmerix.fragment.InjectableBottomSheet
import com.valmerix.fragment.RecentDiscussionFragment
import com.valmerix.fragment.TestOptionClickListener
import com.valmerix.signin_signup.ui.SignInHelper
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.DiscussNavigator
import com.google.android.material.bottomsheet.BottomSheetDialog
import okhttp3.Call
import okhttp3.EventListener

class CallbackDelegate(private val target: Any, private val kind: Int) :
    ItemClickListener,
    NestedScrollView.OnScrollChangeListener,
    PlaceholderAdapter.OnItemSelectedListener,
    HomeBannerCallback,
    CommonDialog.OnCloseListener,
    EventListener.Factory {

    override fun onLoadMore() {
        target as RecentDiscussionFragment
        try {
            // An empty list makes the last-index lookup throw IndexOutOfBoundsException, and the
            // catch below prints that instead of crashing.
            if (target.discussionList != null && target.discussionList!![target.discussionList!!.size - 1] != null) {
                // A null row at the end marks the page being loaded, so a second call adds none.
                target.discussionList!!.add(null)
                // The next page loads on the main thread after one second.
                Handler(Looper.getMainLooper()).postDelayed(androidx.activity.o(target, 7), 1000L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClose() {
        // Kind 5 finishes the activity held by the SignInHelper target, and every other kind
        // treats the target itself as a NewCompProfileActivity.
        when (kind) {
            5 -> {
                (target as SignInHelper).activity.finish()
            }
            else -> {
                val activity = target as NewCompProfileActivity
                activity.finish()
            }
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val subscriptionPaymentActivity_Depricated = target as SubscriptionPaymentActivity_Depricated

        // Measured against the scrollable range: scrollY 600 on a child 2400 tall in a 1200 px view
        // gives 50.0. A child no taller than the view gives Infinity or NaN, which matches no band.
        val percent = scrollY.toDouble() / (v.getChildAt(0).height - v.height) * 100.0
        // The bands are half-open, so 50.0 falls only in the 50 band and 49.9 only in the 25 band,
        // and each band's flag stops repeated scroll callbacks from logging it twice.
        if (percent >= 25.0 && percent < 50.0) {
            if (!subscriptionPaymentActivity_Depricated.isScroll25Logged) {
                subscriptionPaymentActivity_Depricated.firebaseAnalytics.logEvent("Subscription_Screen_25_Scroll", null)
                subscriptionPaymentActivity_Depricated.isScroll25Logged = true
            }
        }
        if (percent >= 50.0 && percent < 100.0) {
            if (!subscriptionPaymentActivity_Depricated.isScroll50Logged) {
                subscriptionPaymentActivity_Depricated.firebaseAnalytics.logEvent("Subscription_Screen_50_Scroll", null)
                subscriptionPaymentActivity_Depricated.isScroll50Logged = true
            }
        }
        // Reached when the view is scrolled to the bottom.
        if (percent == 100.0) {
            if (!subscriptionPaymentActivity_Depricated.isScroll100Logged) {
                subscriptionPaymentActivity_Depricated.firebaseAnalytics.logEvent("Subscription_Screen_100_Scroll", null)
                subscriptionPaymentActivity_Depricated.isScroll100Logged = true
            }
        }
        val scrollBounds = Rect()
        subscriptionPaymentActivity_Depricated.scrollView.getHitRect(scrollBounds)
        // getLocalVisibleRect returns true when any part of the anchor is on screen; this method
        // only ever makes the sticky bar and divider visible and never hides them again.
        if (subscriptionPaymentActivity_Depricated.binding.anchorView.getLocalVisibleRect(scrollBounds)) {
            subscriptionPaymentActivity_Depricated.binding.stickyLayout.visibility = View.VISIBLE
            subscriptionPaymentActivity_Depricated.binding.stickyDivider.visibility = View.VISIBLE
        }
        // A new listener object is set on every scroll callback, and only the latest one stays
        // attached.
        subscriptionPaymentActivity_Depricated.binding.scrollButton.setOnClickListener(
            SubscriptionPaymentActivity_Depricated.ScrollButtonClickListener(subscriptionPaymentActivity_Depricated)
        )
        // The getLocalVisibleRect call above wrote the anchor's visible area into scrollBounds, so
        // it is refilled with the scroll view's hit rectangle before the block checks.
        subscriptionPaymentActivity_Depricated.scrollView.getHitRect(scrollBounds)

        if (subscriptionPaymentActivity_Depricated.binding.featuresLayout.packageFeatureBlock.getLocalVisibleRect(scrollBounds) && !subscriptionPaymentActivity_Depricated.isPackageFeatureLogged) {
            subscriptionPaymentActivity_Depricated.firebaseAnalytics.logEvent("subscription_packagefeature_block", null)
            subscriptionPaymentActivity_Depricated.isPackageFeatureLogged = true
        }
        if (subscriptionPaymentActivity_Depricated.binding.featuresLayout.coursesForYouBlock.getLocalVisibleRect(scrollBounds) && !subscriptionPaymentActivity_Depricated.isCoursesForYouLogged) {
            subscriptionPaymentActivity_Depricated.firebaseAnalytics.logEvent("Sub_courses_for_you", null)
            subscriptionPaymentActivity_Depricated.isCoursesForYouLogged = true
        }
    }

    /**
     * Every OkHttp call gets the same target instance as its listener, so any per-call state that
     * object keeps is shared across concurrent calls.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    override fun onItemSelected(position: Int) {
        target as InjectableBottomSheet

        // With no network the method returns here, before the analytics event at the end is
        // logged.
        if (!CommonUtil.isNetworkAvailable(target.requireActivity())) {
            androidx.appcompat.widget.j.C(target.requireActivity())
            return
        }

        // A position of -1, or one at or past the end of testList, opens no sheet, but the
        // analytics event below is still logged.
        if (target.activity != null && position != -1 && position < target.testList.size) {
            val test = target.testList[position]

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(target.requireActivity())
            // Missing category values come back as the string "0", not as null.
            val catId = sharedPreferences.getString("catId", "0")
            val catName = sharedPreferences.getString("catName", "0")

            val bottomSheetDialog = BottomSheetDialog(target.requireActivity(), StyleIds.AppBottomSheetDialogTheme3)
            val binding = TestOptionsBottomSheetBinding.inflate(target.layoutInflater)
            bottomSheetDialog.setContentView(binding.root)

            // Passing 0 for all four resource ids removes every compound drawable from tvAttempt.
            if (target.hideAttemptDrawable) {
                binding.tvAttempt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            binding.tvAttempt.setOnClickListener(TestOptionClickListener(bottomSheetDialog, test, target, catId, catName))

            binding.tvAnalysis.setOnClickListener(DialogClickListener(bottomSheetDialog, target, test, 3))

            try {
                // Showing is skipped on a finishing or destroyed activity, and any exception from
                // show is swallowed, so the tap leaves no sheet instead of crashing.
                if (!target.requireActivity().isFinishing && !target.requireActivity().isDestroyed) {
                    bottomSheetDialog.show()
                }
            } catch (e: Exception) {}
        }

        // This is logged for every selection while the fragment is attached, whether or not a
        // sheet opened.
        if (target.activity != null) {
            target.firebaseAnalytics!!.logEvent("Profile_MyActivity_attempted_click", null)
        }
    }

    override fun onItemClick(position: Int, v: View) {
        when (kind) {
            0 -> {
                target as PlansPurchaseFragment
                if (position != -1) {
                    target.firebaseAnalytics!!.logEvent("Sub_include_courses_crs_click", null)

                    // bundleMode decides whether the tapped course's bundle is opened or only
                    // selected, and both paths read the same filterForCourseList.
                    if (target.getSubscriptionViewModel().bundleMode) {
                        val filters = target.getSubscriptionViewModel().filterForCourseList!!
                        target.openBundle(filters[position].bundleId.toInt())
                    } else {
                        val filters = target.getSubscriptionViewModel().filterForCourseList!!
                        target.selectBundle(filters[position].bundleId.toInt())
                    }

                    // The whole list is rebound so the old row loses its highlight and the new one
                    // gains it.
                    target.includedCoursesAdapter!!.selectedPosition = position
                    target.includedCoursesAdapter!!.notifyDataSetChanged()
                }
            }
            else -> {
                target as CourseFragment
                // Positions outside 0 until courseList.size are ignored.
                if (position > -1) {
                    if (position < target.courseList.size) {
                        val course = target.courseList[position]
                        // The course id, title and image each go through their own edit and apply,
                        // and all three are written before navigation starts.
                        target.sharedPreferences.edit().putString("practiceReviseCourseId", (course.courseId.toString())).apply()
                        target.sharedPreferences.edit().putString("practiceReviseCourseName", course.title).apply()
                        target.sharedPreferences.edit().putString("practiceReviseCourseImage", course.image).apply()
                        DiscussNavigator.openCourse(target.activity, (course.courseId.toString()))
                    }
                }
            }
        }
    }
}
