/*
 * Handles clicks for many unrelated screens through one listener: the integer
 * checkDynamicTestEligibility picks a branch, and that branch casts host and extra to the types it
 * needs. Depending on the branch, it dismisses a dialog, logs an analytics event, edits a
 * day-selection set, starts a screen or sends a report request. The caller must pair each number
 * with matching host and extra objects, or the cast throws ClassCastException when the view is
 * clicked. Any number outside 0 to 10 falls into the referral-code branch. Nothing is kept between
 * clicks except the three constructor values.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.AppResourceIds
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.FAQActivity
import com.valmerix.activity.HomeActivity_Depriicated
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.WebViewActivity
import com.valmerix.adapter.PackageCoursesAdapter
import com.valmerix.adapter.SearchContentAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.BottomSheetPlannerDaysBinding
import com.valmerix.databinding.InfyAdBinding
import com.valmerix.databinding.ReportUserBinding
import com.valmerix.datamodels.SearchContent
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.home.CouponDialogRunnable
import com.valmerix.home.HomeActivity
import com.valmerix.model.MyPurchaseNew
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.valmerix.util.DiscussNavigator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The three values are fixed when the listener is built, so every click on a view sharing this
 * instance runs the same branch with the same objects.
 */
class CourseClickListener2(
    val checkDynamicTestEligibility: Int,
    val host: Any,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // checkDynamicTestEligibility is used here only to pick the branch; its value is never
        // checked for eligibility.
        when (this.checkDynamicTestEligibility) {
            0 -> {
                val activity = host as CourseActivity
                val learnViewModel = extra as BottomSheetDialog

                // The planner reset cancel event is logged through the course view model's
                // analytics instance before the sheet closes.
                activity.getCourseViewModel().firebaseAnalytics.logEvent("CourseScr_plannerResetCancel", null)

                learnViewModel.dismiss()
            }
            1 -> {
                val binding = host as BottomSheetPlannerDaysBinding

                // The set is changed in place, so the caller sees each change through its own
                // reference to it.
                val selectedValue = extra as HashSet<Int>

                val isChecked = binding.dayFourCheckBox.isChecked
                val value = 4

                // Ticking day four while "all days" is ticked first empties the set and unticks
                // "all days", so {1, 2, 3, 4, 5, 6, 7} becomes {4}. Ticking it otherwise just adds
                // 4, and adding a duplicate leaves the set unchanged.
                if (isChecked) {
                    if (binding.allDaysCheckBox.isChecked)
                    {
                        selectedValue.clear()
                        binding.allDaysCheckBox.isChecked = false
                    }
                    selectedValue.add(value)
                } else {
                    // Removing 4 when it is absent leaves the set unchanged.
                    selectedValue.remove(value)
                }
            }
            2 -> {
                val dialog = host as SubCourseActivity
                val alertDialog = extra as BottomSheetDialog

                // The payment screen receives the sub-course's bundle id, category name and course
                // id, plus a fixed source label for this entry point.
                val bundle = Bundle().apply {
                    putInt("bundleId", dialog.bundleId)
                    putString("catName", dialog.getSubCourseViewModel().categoryName)
                    putString("courseId", dialog.getSubCourseViewModel().courseId)
                    putString("source", "Dynamic Test Screen")
                }
                FirebaseAnalytics.getInstance(dialog.getActivityContext()).logEvent("PrctRev_atmpt_instr_upgrd", null)
                dialog.startActivity(
                    Intent(dialog.getActivityContext(), PaymentBaseActivity::class.java)
                        .putExtras(bundle)
                )

                // The sheet is dismissed only after the payment screen has been started.
                alertDialog.dismiss()
            }

            3 -> {
                val homeActivity = host as HomeActivity_Depriicated
                val dialog = extra as Dialog
                dialog.dismiss()
                // RESULT_OK is set before finish so the calling activity receives it. Calling
                // overridePendingTransition(0, 0) after finish turns off the exit animation.
                homeActivity.setResult(Activity.RESULT_OK)
                homeActivity.finish()
                homeActivity.overridePendingTransition(0, 0)
            }

            4 -> {
                val adapter = host as PackageCoursesAdapter
                val holder = extra as PackageCoursesAdapter.ViewHolder

                // bindingAdapterPosition is -1 (NO_POSITION) when the item was removed or is not
                // yet bound. The early return keeps courseList from being indexed with -1.
                val position = holder!!.bindingAdapterPosition
                if (position < 0) return
                // The course id is turned into a String because openCourse takes the id as text.
                val courses =
                    adapter.courseList[position].getId()
                        .toString()

                DiscussNavigator.openCourse(
                    adapter.activity,
                    courses
                )
                FirebaseAnalytics.getInstance(adapter.activity)
                    .logEvent("PackageScr_courses_click", null)
            }

            5 -> { // content click from search screen
                val adapter = host as SearchContentAdapter
                val docDTO = extra as SearchContent

                val bundle = Bundle()
                // The content id is stored as a Long under "conId", whatever numeric type getConId
                // returns.
                bundle.putLong("conId", docDTO.getConId().toLong())
                bundle.putString("contentType", docDTO.getContentType())
                bundle.putString("click_src", "Search Content")
                bundle.putString("click_src_name", "Search")
                bundle.putInt("bundleId", adapter.bundleId)

                var intent = Intent(adapter.activity, DocViewerActivity::class.java)
                // Content types "v" or "c", in either case, open ContentDisplayActivity; every
                // other type, including an empty one, keeps DocViewerActivity. For example "V"
                // goes to ContentDisplayActivity and "pdf" goes to DocViewerActivity.
                if (docDTO.getContentType().equals("v", ignoreCase = true)
                    || docDTO.getContentType().equals(
                        "c",
                        ignoreCase = true
                    )
                ) {
                    intent = Intent(adapter.activity, ContentDisplayActivity::class.java)
                }

                intent.putExtras(bundle)
                adapter.activity.startActivity(intent)
                // The click is recorded after the screen has been started, with the same source
                // label placed in the bundle.
                CommonUtil.recordContentClick(
                    adapter.activity,
                    "Search Content",
                    docDTO.getContentType()
                )
            }

            6 -> { // Get help
                val fragment = host as LearnFragmentNew
                val dialog = extra as BottomSheetDialog
                // The FAQ screen is started from the fragment's host activity, so requireActivity
                // throws if the fragment is detached.
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        FAQActivity::class.java
                    )
                )
                dialog.dismiss()
            }

            7 -> {
                val homeActivity = host as HomeActivity
                val binding = extra as InfyAdBinding

                homeActivity.handleAdClick(
                    "Home Screen Bottom Ad",
                    binding.adTitle.text.toString()
                )

                // The no-argument Handler posts to the looper of the calling thread, here the main
                // thread, so the coupon dialog runs one second (1000 ms) after the ad click.
                Handler().postDelayed(CouponDialogRunnable(homeActivity, 0), 1000L)
                // The flag is set before the delayed runnable can run, since both run on the same
                // thread.
                homeActivity.isBottomAdClicked = true

                androidx.compose.foundation.layout.Y.f(
                    homeActivity,
                    "LearnTab_bottom_floating_activity_click",
                    null
                )
            }

            8 -> {
                val homeActivity = host as HomeActivity
                val dialog = extra as BottomSheetDialog
                homeActivity.getHomeViewModel().firebaseAnalytics.logEvent(
                    "Popup_NeedHelp_PrivacyPolicy_click",
                    null
                )

                // The sheet closes before the privacy policy page opens.
                dialog.dismiss()
                val learnUrl = "https://app.example/privacypolicy"

                // webIntent is never started. It is only passed to resolveActivity, while the page
                // itself loads in the in-app WebViewActivity through webIntent2.
                val webIntent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(learnUrl)
                }
                val appPackageManager = homeActivity.packageManager
                val webIntent2 = Intent(homeActivity, WebViewActivity::class.java)
                webIntent2.putExtra("url", learnUrl)
                homeActivity.startActivity(webIntent2)
                if (webIntent.resolveActivity(appPackageManager) == null) {
                    Toast.makeText(
                        homeActivity,
                        AppResourceIds.something_went_wrong,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            9 -> {
                val activity = host as MyPurchasesActivityK
                val packageNew = extra as MyPurchaseNew
                // The purchase's bundle id and name are passed along with the fixed label
                // "Multiple Courses".
                MyPurchasesActivityK.shareBundle(
                    activity,
                    0,
                    packageNew.getBundleId(),
                    packageNew.getBundleName(),
                    "Multiple Courses"
                )
            }

            10 -> {
                val binding = host as ReportUserBinding
                val activity = extra as NewCompProfileActivity

                // The comment is trimmed, so a comment made only of spaces does nothing and the
                // dialog stays open.
                val reportComments = binding.commentEditText.text.toString().trim()
                if (!TextUtils.isEmpty(reportComments)) {
                    activity.appCompatHelper?.dismiss()

                    val commonParamsBuilder = CommonParams.Builder()
                    androidx.compose.foundation.text.w.k(
                        activity.userCacheManager,
                        commonParamsBuilder,
                        "token",
                        "apiKey",
                        "YOUR_API_KEY"
                    )
                    // CommonParams.Builder.add takes the value first and the key second.
                    commonParamsBuilder.add(activity.userId, "userId")
                    commonParamsBuilder.add(reportComments, "comment")

                    val commonParams = CommonParams(commonParamsBuilder)
                    val call =
                        RestClient.getApiService().reportUser(commonParams.getMap())
                    // The request is sent asynchronously. ReportUserCallback receives the activity
                    // and the params string and handles the response on the activity.
                    call.enqueue(
                        NewCompProfileActivity.ReportUserCallback(
                            activity,
                            commonParams.toString()
                        )
                    )
                }
            }

            else -> {
                // Any number other than 0 to 10 lands here, so this branch expects an EditText and
                // a SelectPlanFragment.
                val edittext = host as EditText
                val fragment = extra as SelectPlanFragment

                val strInput = edittext.text.toString()
                // Trimming every character up to and including a space removes leading and
                // trailing spaces and control characters, the same as String.trim in Java.
                val code = strInput.trim { it <= ' ' }

                if (!TextUtils.isEmpty(code)) {
                    fragment.getBottomSheetDialog().dismiss()
                    // The sheet closes and the code is stored only when the trimmed input is not
                    // empty; an empty input leaves both unchanged.
                    fragment.getViewModel().referralCode.value = code

                    fragment.firebaseAnalytics.logEvent(
                        "Sub_input_have_a_referral_code_apply",
                        null
                    )
                }
            }
        }
    }
}
