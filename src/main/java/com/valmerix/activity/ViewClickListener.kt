/*
 * One OnClickListener class serves several unrelated screens. The caller passes the object the
 * click acts on together with a code, and onClick casts target to the type that code expects
 * before acting. A code paired with a target of another type throws ClassCastException at click
 * time, and a code outside the companion's list makes the click do nothing. Actions range from
 * delegating to a screen's own handler or launching an activity with extras, to dismissing a
 * dialog or popup or finishing an activity.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.valmerix.fragment.ReferEarnBottomSheet
import com.valmerix.fragment.TestResultHolder
import com.valmerix.fragment.UnAttemptedTestFragment
import com.valmerix.ui.activities.CongratulationScreenActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.AnalyticsHelper
import kotlin.jvm.internal.Ref

/**
 * Shared click listener; [typeCode] selects which handler runs on [target].
 */
class ViewClickListener(
    private val target: Any,
    private val typeCode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (typeCode) {
            // All handling is delegated to ContentDisplayActivity's static handler, which receives
            // the clicked view.
            CONTENT_DISPLAY_CLICK -> {
                ContentDisplayActivity.handleViewClick(target as ContentDisplayActivity, view)
            }

            PLANS_PURCHASE_MORE -> {
                val plansPurchaseFragment = target as PlansPurchaseFragment
                // The branch acts only once payment data exists; otherwise the tap is ignored and
                // the failure dialog stays open.
                if (plansPurchaseFragment.getSubscriptionViewModel().getPaymentData() != null) {
                    plansPurchaseFragment.paymentOptionName = "Other Payment Options"
                    plansPurchaseFragment.failureDialog!!.dismiss()
                    // The payment options reopen with the type, title and subtitle already stored
                    // on the fragment.
                    plansPurchaseFragment.openPaymentOption(
                        plansPurchaseFragment.paymentType,
                        plansPurchaseFragment.paymentTitle,
                        plansPurchaseFragment.paymentSubtitle
                    )
                    plansPurchaseFragment.firebaseAnalytics!!.logEvent("Sub_FailPop_More_option", null)
                }
            }

            RECOMMENDED_TEST_SEARCH -> {
                val recommendedTestActivity = target as RecommendedTestActivity
                recommendedTestActivity.handleClick()
            }

            TEST_ITEM_CALLBACK_MORE -> {
                val testResultHolder = target as TestResultHolder
                val testFragment = testResultHolder.fragment
                // The dialog closes first. TestActivity then starts with the same quiz, course and
                // sub-course ids and isIncorrect set to true.
                testFragment.dialog.dismiss()
                val bundle = Bundle().also {
                    it.putString("quizId", testFragment.quizId)
                    it.putString("courseId", testFragment.courseId)
                    it.putString("subCourseId", testFragment.subCourseId)
                    it.putBoolean("isIncorrect", true)
                }
                testFragment.startActivity(
                    Intent(testFragment.activity, TestActivity::class.java).putExtras(bundle)
                )
                // The host activity is finished only while the fragment is still attached to one.
                if (testFragment.activity != null) {
                    testFragment.activity!!.finish()
                }
            }

            REFER_EARN_SHARE -> {
                val referEarnBottomSheet = target as ReferEarnBottomSheet
                // The flag is set before the share is logged with code 0 and an empty last
                // argument.
                referEarnBottomSheet.shareRequested = true
                val activity2 = referEarnBottomSheet.requireActivity()
                val firebaseAnalytics = referEarnBottomSheet.firebaseAnalytics!!
                AnalyticsHelper.logShare(0, activity2, firebaseAnalytics, "")
            }

            UNATTEMPTED_JOIN_BTN -> {
                val unAttemptedTestFragment = target as UnAttemptedTestFragment
                val bundle = Bundle().also {
                    it.putBoolean("default_selection", false)
                    it.putBoolean("show_all_courses", true)
                }
                unAttemptedTestFragment.startActivity(
                    Intent(unAttemptedTestFragment.mContext, JoinNewCourseActivity::class.java).putExtras(bundle)
                )
            }

            CHECKOUT_UPI_CLOSE -> {
                // The popup is reached through a Ref and read only at click time, so the listener
                // can be created before the popup is assigned. An element that is not a
                // PopupWindow throws.
                val popupWindowRef = target as Ref.ObjectRef<*>
                val popupWindow = popupWindowRef.element as PopupWindow
                popupWindow.dismiss()
            }

            DIALOG_DISMISS -> {
                (target as AlertDialog).dismiss()
            }

            CONGRATS_OK -> {
                (target as CongratulationScreenActivity).finish()
            }

            NEW_COMP_PROFILE_CLOSE -> {
                (target as NewCompProfileActivity).finish()
            }
        }
    }

    /**
     * Codes 0 to 9 select the branch in onClick.
     */
    companion object {
        const val CONTENT_DISPLAY_CLICK = 0
        const val PLANS_PURCHASE_MORE = 1
        const val RECOMMENDED_TEST_SEARCH = 2
        const val TEST_ITEM_CALLBACK_MORE = 3
        const val REFER_EARN_SHARE = 4
        const val UNATTEMPTED_JOIN_BTN = 5
        const val CHECKOUT_UPI_CLOSE = 6
        const val DIALOG_DISMISS = 7
        const val CONGRATS_OK = 8
        const val NEW_COMP_PROFILE_CLOSE = 9
    }
}
