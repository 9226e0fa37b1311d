/*
 * Routes clicks from several unrelated screens through one View.OnClickListener. The constructor
 * stores a target, two arguments and a case number, and onClick casts them to the types that case
 * expects before it acts. Case 0 launches an intent from the sub-course screen and records the
 * test click. Cases 1 and 2 hand off to static helpers on the content and document screens, and
 * case 3 opens the subscription screen from a Learn tab ad. Any other number expands a course
 * list. Every cast is unchecked, so a caller must pair each caseId with matching argument types or
 * the click throws ClassCastException.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.valmerix.DrawableIds
import com.valmerix.StringIds
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.adapter.VerticalCourseAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.CourseListBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

import java.util.ArrayList

/**
 * Click listener shared by several screens; [caseId] selects which action runs with the given arguments.
 */
class MultiClickListener(
    val target: Any,
    val argument: Any,
    val secondArgument: Any,
    val caseId: Int
) : View.OnClickListener {
    /**
     * The clicked view is passed on only in case 1; every other case ignores it.
     */
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                with(target as SubCourseActivity) {
                    val intent = argument as Intent
                    val bsdTestClick = secondArgument as BottomSheetDialog
                    startActivity(intent)
                    // Writing 1 under a key prefixed with the course id marks the test as clicked
                    // for that course alone; for example, course id "42" writes
                    // "42TestClickCount".
                    subCourseViewModel.defaultPreferences.edit()
                        .putInt("${subCourseViewModel.courseId}TestClickCount", 1).apply()
                    subCourseViewModel.firebaseAnalytics.logEvent("SubCourseScr_test_prct_atmpt", null)
                    // The sheet is dismissed only after startActivity returns, so it stays open if
                    // launching the intent throws.
                    bsdTestClick.dismiss()
                }
            }

            // The Ref.ObjectRef holder lets the helper read a value that the caller may replace
            // after this listener was built.
            1 ->
                ContentDisplayActivity.submitFeedback(
                    target as ContentDisplayActivity,
                    argument as FeedbackDialogBinding,
                    secondArgument as Ref.ObjectRef<*>,
                    view
                )

            // The same holder pattern as case 1, except that the clicked view is not forwarded.
            2 -> DocViewerActivity.onPlayStoreRating(target as DocViewerActivity, argument as FeedbackDialogBinding,
                secondArgument as Ref.ObjectRef<*>)

            3 -> {
                with(target as LearnFragment) {
                    CommonUtil.logAdClick(activity, "Learn Tab old Ad")
                    val bundle = Bundle()
                    bundle.putString("catId", argument as String)
                    bundle.putString("catName", secondArgument as String)
                    // courseId is always sent as the string "0" here, not taken from the
                    // arguments.
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "Learn Tab old Ad")
                    // The ad text is read at click time from the adapter's current ad view, so it
                    // matches what was on screen.
                    bundle.putString(
                        "ad_text",
                        courseAdapter.infinityAd.adText.text.toString()
                    )
                    val intent =
                        Intent(activity, SubscriptionPaymentActivity_Depricated::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)

                    // A second bundle keeps the analytics event parameters apart from the extras
                    // handed to the payment screen.
                    val bundle1 = Bundle()
                    androidx.compose.animation.a.p(
                        courseAdapter.infinityAd.adText, bundle1, "Ad_Text_old"
                    )
                    firebaseAnalytics.logEvent("Learn_Tab_Infinity_old_Ad_Click", bundle1)
                }
            }

            else -> {
                (target as CourseListBinding).apply {
                    // This branch catches every caseId other than 0 to 3, negative values
                    // included.
                    val verticalCourseAdapter = argument as Ref.ObjectRef<*>
                    val bundleCourses = secondArgument as ArrayList<*>
                    layoutViewMore.visibility = View.GONE
                    layoutViewLess.visibility = View.VISIBLE
                    tvViewToggle.setText(StringIds.view_less)
                    (verticalCourseAdapter.element!! as VerticalCourseAdapter).displayLimit = bundleCourses.size
                    tvViewToggle.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, DrawableIds.ic_arrow_up_gray, 0
                    )
                    (verticalCourseAdapter.element as VerticalCourseAdapter).notifyDataSetChanged()
                }
            }
        }
    }
}
