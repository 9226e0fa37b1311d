/*
 * Routes each click to one of eleven behaviours chosen by actionType, casting target and arg to
 * whatever that branch expects. Branches 0 to 9 each pair with a fixed target/arg type, and any
 * other value falls to the planner-rating branch. The behaviours include dismissing sheets,
 * closing screens, applying a referral code, observing course data, opening Discuss content, and
 * setting challenge or rating choices.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.SubscriptionPaymentBaseClass
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.adapter.CourseListCallback
import com.valmerix.adapter.CourseListObserver
import com.valmerix.adapter.DiscussAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.BottomSheetChallengeBinding
import com.valmerix.databinding.PlannerIntroSheetBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.DiscussContent
import com.valmerix.home.HomeActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.DiscussNavigator
import com.valmerix.utilsk.ContentLauncher
import com.valmerix.viewmodels.CourseDataViewModel
import com.valmerix.K
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * The listener is untyped on purpose, so the caller must pass the target/arg pair that matches
 * actionType. A mismatched pair throws ClassCastException only when the view is clicked, not when
 * the listener is built.
 */
class ActionClickListener(
    val actionType: Int,
    val target: Any,
    val arg: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            // The sheet is dismissed before the analytics event and the practice launch, so it is
            // gone whichever screen the launcher opens.
            0 -> {
                val dialog = target as BottomSheetDialog
                val activity = arg as SubCourseActivity
                dialog.dismiss()
                activity.viewModel.firebaseAnalytics.logEvent("SubCourse_MarkComplete_Popup_attempt", null)
                activity.viewModel.practiceLauncher.launch(0, -1, "Practice_Attempt")
            }
            1 -> {
                // The dialog is read through an ObjectRef at click time, so the holder may be
                // filled after this listener is created.
                val dialog = target as Ref.ObjectRef<BottomSheetDialog>
                val activity = arg as PlansPurchaseFragment
                dialog.element.dismiss()
                Log.e("ddddd", "2157dismissed")
                activity.onPlansSheetDismissed(true)
            }
            2 -> RecommendedDocActivity.onDialogDone(target as RecommendedDocActivity, arg as Dialog)
            // Reports RESULT_OK to the caller before finishing. Passing 0, 0 to
            // overridePendingTransition drops the exit animation.
            3 -> {
                val activity = target as RecommendedTestActivity
                val dialog = arg as Dialog
                dialog.dismiss()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
            4 -> {
                val activity = target as SubscriptionPaymentBaseClass
                val editText = arg as EditText
                // Trims every char up to and including a space, so control characters go too.
                // Input that is blank after trimming does nothing and shows no message.
                val s = editText.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(s)) {
                    // The referral sheet may be null, and the code is applied either way.
                    val bottomSheetDialog = activity.referralDialog
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss()
                    }
                    activity.applyReferralCode(s)
                    activity.firebaseAnalytics.logEvent("Sub_input_have_a_referral_code_apply", null)
                }
            }
            5 -> {
                val adapter = target as CourseListAdapter
                val course = arg as Course
                // Each click builds a new CourseDataViewModel and adds an observer tied to the
                // adapter's lifecycle owner, so repeated clicks stack observers until that owner
                // is destroyed.
                val requester = CourseDataViewModel(adapter.context, course.courseId)
                val liveData = requester.liveData
                val observer = CourseListCallback(adapter, course, requester)
                liveData.observe(adapter.lifecycleOwner, CourseListObserver(observer))
            }
            6 -> {
                val adapter = target as DiscussAdapter
                val ac = adapter.activity
                val isOnline = CommonUtil.isOnline(ac)
                // When offline, nothing is logged or opened past the call below.
                if (!isOnline) {
                    androidx.appcompat.widget.j.C(ac)
                } else {
                    FirebaseAnalytics.getInstance(ac).logEvent("Discuss_category_update_click", null)
                    val model = arg as DiscussContent
                    // Precedence: a non-empty contentType wins. Exactly "f" goes to
                    // ContentLauncher, "p" or "t" in either case open DocViewerActivity, and other
                    // types use ContentDisplayActivity. For example, "T" opens DocViewerActivity.
                    // Without a type, category 12 or 44 opens a discussion, otherwise a non-empty
                    // link is opened, otherwise nothing happens.
                    if (!TextUtils.isEmpty(model.contentType)) {
                        if (model.contentType.equals("f", ignoreCase = false)) {
                            ContentLauncher.openContent(ac, model.contentType.toString(), model.link)
                        } else {
                            val extras = Bundle().apply {
                                putLong("conId", model.conId)
                                putString("contentType", model.contentType)
                                putString("click_src", "Discuss Tab")
                                putString("click_src_name", "Discuss Tab")
                            }
                            val intent = Intent(ac, ContentDisplayActivity::class.java)
                            if (model.contentType.equals("p", ignoreCase = true) || model.contentType.equals("t", ignoreCase = true)) {
                                intent.setClass(ac, DocViewerActivity::class.java)
                            }
                            intent.putExtras(extras)
                            ac.startActivity(intent)
                        }
                        // Logged for both the ContentLauncher path and the intent path, but not
                        // for discussions or links.
                        CommonUtil.logContentOpen(ac, "Discuss Tab", model.contentType)
                    } else if (model.categoryType == 12 || model.categoryType == 44) {
                        DiscussNavigator.openDiscussion(ac, model.targetId, "", model.link)
                    } else if (!TextUtils.isEmpty(model.link) && model.categoryType != 12) {
                        DiscussNavigator.openLink(ac, model.link)
                    }
                }
            }
            7 -> DocViewerActivity.toggleHeader(target as DocViewerActivity, arg as Ref.BooleanRef)
            8 -> {
                val activity = target as HomeActivity
                val binding = arg as BottomSheetChallengeBinding
                activity.getHomeViewModel().firebaseAnalytics.logEvent("Popup_7D_Chllnge_5min_click", null)
                // The time and all six views are set together so exactly one of the three options
                // shows as chosen.
                activity.selectedChallengeTime = 5
                binding.layout5Min.isSelected = true
                binding.layoutSecondOption.isSelected = false
                binding.layoutThirdOption.isSelected = false
                binding.radio5Min.isChecked = true
                binding.radioSecondOption.isChecked = false
                binding.radioThirdOption.isChecked = false
            }
            9 -> {
                val bottomSheetDialog = target as BottomSheetDialog
                val activity = arg as Activity
                bottomSheetDialog.dismiss()
                // The start is issued before finish, so when the sender is itself a
                // PhoneInputActivity it opens a fresh copy and then closes the current one.
                activity.startActivity(Intent(activity, PhoneInputActivity::class.java))
                if (activity is PhoneInputActivity) {
                    activity.finish()
                }
            }
            else -> {
                // Reached by every actionType outside 0..9, including negatives. The shared
                // selectedRating is set before updateRating renders 2.0 into the sheet.
                val binding = target as PlannerIntroSheetBinding
                val activity = arg as Activity
                CommonUtil.selectedRating = 2.0f
                CommonUtil.updateRating(2.0f, binding, activity)
            }
        }
    }
}
