/*
 * Routes many unrelated click actions through one View.OnClickListener, picking the action by an
 * integer type fixed at construction. Each branch of onClick casts target and payload to the
 * classes that branch expects, so a listener built with the wrong pair for its type fails with a
 * ClassCastException when clicked. Branches mostly dismiss a dialog or sheet, record an analytics
 * event or preference, and start a screen or call back into the owning activity, fragment or
 * adapter. Both values are held as Any? and never reassigned after construction.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.FeedbackDialogBinding2
import com.valmerix.databinding.PerMonthBannerBinding
import com.valmerix.databinding.PlannerIntroSheetBinding
import com.valmerix.databinding.RelatedQuestionDialogBinding
import com.valmerix.datamodels.BundleItem
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.leaderboardgroupchat.GroupDetailActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.DialogHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class CourseClickListener : View.OnClickListener {
    /**
     * Shortcut for type 1: target is the course activity whose share flow runs, payload is the
     * sheet dismissed first.
     */
    constructor(c1: BottomSheetDialog, b1: CourseActivity) {
        this.type = 1
        this.target = b1
        this.payload = c1
    }

    override fun onClick(view: View) {
        val obj = this.payload
        val obj1 = this.target
        when (this.type) {
            0 -> {
                obj1 as CourseActivity
                obj as PlannerIntroSheetBinding
                // The preference marks the planner intro as seen, then the same sheet swaps its
                // intro layout for the main one.
                obj1.viewModel.firebaseAnalytics.logEvent("CourseScr_plannerIntroOkay", null)
                obj1.viewModel.defaultPreferences.edit().putBoolean("PlannerInstructionsShown", true).apply()
                obj.introLayout.visibility = View.GONE
                obj.mainLayout.visibility = View.VISIBLE
                return
            }

            1 -> {
                obj as BottomSheetDialog
                obj1 as CourseActivity
                obj.dismiss()
                // Without a cached share link one is created first; otherwise the screenshot is
                // shared at once with the existing link.
                if (TextUtils.isEmpty(obj1.shareLink))
                    obj1.createShareLink(0, 16, true)
                else
                    obj1.takeAndShareScreenshot(0, obj1.shareLink)
                return
            }

            2 -> {
                obj1 as SubCourseActivity
                obj as BottomSheetDialog
                obj1.startTest(0, -1, "Practice_Attempt")
                val d1 = obj1.viewModel.defaultPreferences
                // Stores 1 under the course id joined with TestClickCount, so course "42" writes
                // the key 42TestClickCount.
                d1.edit().putInt(obj1.viewModel.courseId + "TestClickCount", 1).apply()
                obj1.viewModel.firebaseAnalytics.logEvent("SubCourseScr_test_prct_prct", null)
                obj.dismiss()
                return
            }

            3 -> {
                obj as PlansPurchaseFragment
                obj1 as BundleItem
                // A bundle id of 0 does nothing; otherwise category id and name come from
                // preferences, each defaulting to "0" when unset.
                if (obj1.bundleId != 0) {
                    val bundle = bundleOf("catId" to obj.subscriptionViewModel.defaultPreferences.getString("catId", "0"), "catName" to obj.subscriptionViewModel.defaultPreferences.getString("catName", "0"))
                    bundle.putInt("bundleId", obj1.bundleId)
                    bundle.putString("courseId", "0")
                    val intent = Intent(obj.requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    if (ContextCompat.checkSelfPermission(obj.requireActivity(), "android.permission.REORDER_TASKS") == 0) {
                        intent.setFlags(131072)
                    }
                    obj.startActivity(intent)
                    val fATracker: FirebaseAnalytics? = obj.firebaseAnalytics
                    fATracker!!.logEvent("PackageScr_BuyPackage", null)
                }
                return
            }

            4 -> {
                obj1 as EnrolledCoursesAdapter
                // clickCount stops at 2 and is persisted on every click: taps go 0 to 1, then 1 to
                // 2, after which the tooltip is hidden on that tap and on every later one while
                // the count stays 2.
                if (obj1.clickCount < 2) obj1.clickCount++
                obj as RecyclerView.ViewHolder
                if (obj1.clickCount == 2) {
                    obj as EnrolledCoursesAdapter.CourseViewHolder
                    if (obj.binding.tipView.tooltip.isShowing()) obj.binding.tipView.hide()
                    obj.binding.tipView.visibility = View.GONE
                }
                obj1.prefs.edit().putInt("my_course_list_click_count", obj1.clickCount).apply()
                // The click is forwarded with the holder's current adapter position whatever the
                // count is.
                obj1.clickHandler.onItemClick(obj.bindingAdapterPosition, view)
                return
            }

            5 -> {
                DocViewerActivity.onDarkModeClick(obj1 as DocViewerActivity, obj as BottomSheetDialog)
                return
            }

            6 -> {
                obj1 as Ref.ObjectRef<*>
                obj as RelatedQuestionDialogBinding
                (obj1.element as BottomSheetDialog).cancel()
                obj.container.visibility = View.GONE
                return
            }

            7 -> {
                obj1 as LearnFragmentNew
                obj as PerMonthBannerBinding
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(obj1, "requireActivity(...)")) {
                    androidx.appcompat.widget.j.C(obj1.requireActivity())
                } else {
                    val bundle2 = Bundle()
                    bundle2.putString("catId", obj1.learnViewModel.catIdEnrolled)
                    bundle2.putString("catName", obj1.learnViewModel.catNameEnrolled)
                    bundle2.putString("courseId", "0")
                    bundle2.putString("source", "ValmeRix Pricing Learn Tab")
                    val intent2 = Intent(obj1.getActivity(), PaymentBaseActivity::class.java)
                    intent2.putExtras(bundle2)
                    obj1.startActivity(intent2)
                    // The banner's visible price text goes to the tracker after the payment screen
                    // starts.
                    obj1.trackBannerClick(obj.priceText.text.toString())
                    obj1.learnViewModel.firebaseAnalytics.logEvent("Learn_PerMonthPricing_click", null)
                }
                return
            }

            8 -> {
                obj1 as GroupDetailActivity
                obj as Dialog
                // The dialog is dismissed before the activity's confirmation handler runs.
                obj.dismiss()
                obj1.onDialogConfirmed()
                return
            }

            9 -> {
                AnalysisFragNewKot.handleClick(obj1 as AnalysisFragNewKot, obj as BottomSheetDialog, view)
                return
            }

            else -> {
                // Every type outside 0 to 9 lands here; unlike the other branches, target is the
                // binding and payload is the activity.
                obj1 as FeedbackDialogBinding2
                DialogHelper.show(2, obj as Activity, obj1)
                return
            }
        }
    }

    /**
     * Selects the onClick branch; target and payload hold whatever that branch casts them to.
     */
    val type: Int
    val target: Any?
    val payload: Any?

    constructor(i1: Int, obj: Any?, obj1: Any?) {
        this.type = i1
        this.target = obj
        this.payload = obj1
    }
}
