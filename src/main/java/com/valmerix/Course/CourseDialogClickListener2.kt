/*
 * Dispatches a click to one of many screens, adapters or dialogs: action picks the branch, and the
 * single object in checkDynamicTestEligibility is cast to the type that branch needs. Depending on
 * the branch, it dismisses a dialog, finishes or goes back, starts a screen, or passes the clicked
 * view to another handler. The object must match the action, or the cast throws ClassCastException
 * on click, and any action above 16 is treated as a NewCompProfileActivity. Several branches use
 * !!, so a null dialog or field on the target throws NullPointerException.
 */
package com.valmerix.Course

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.AppResourceIds
import com.valmerix.activity.AnswerQuestionActivity
import com.valmerix.activity.AskValmerixAi
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.ForumActivity1
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.MySavedListActivity
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.activity.TestActivity
import com.valmerix.adapter.ForumAnswersAdapter
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.adapterk.GoBackToCourseClickListener
import com.valmerix.fragment.DocumentFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.StudyGroupTabFragment
import com.valmerix.leaderboardgroupchat.GroupDetailActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil

/**
 * In this listener checkDynamicTestEligibility holds the target object and action picks the
 * branch, the reverse of CourseClickListener2.
 */
class CourseDialogClickListener2(
    val checkDynamicTestEligibility: Any?,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.action) {
            0 -> {
                val activity = checkDynamicTestEligibility as CourseActivity

                val refreshDialog = activity.refreshDialog
                // refreshDialog must already be set on the activity when this is clicked, or the
                // !! throws.
                refreshDialog!!.dismiss()
            }

            1 -> {
                (checkDynamicTestEligibility as AnswerQuestionActivity).finish()
            }

            2 -> {
                val context = checkDynamicTestEligibility as AskValmerixAi
                // These three flags are the same ones action 5 sends, so both branches open
                // JoinNewCourseActivity in the same mode.
                val bundle = Bundle()
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                bundle.putBoolean("show_category_courses", true)
                val intent = Intent(context, JoinNewCourseActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }

            3 -> {
                val contentDisplayActivity = checkDynamicTestEligibility as ContentDisplayActivity
                // The clicked view is passed along so handleViewClick can tell which control was
                // pressed.
                ContentDisplayActivity.handleViewClick(contentDisplayActivity, v);
            }

            4 -> {
                (checkDynamicTestEligibility as Dialog).dismiss()
            }

            5 -> {
                val activity1 = checkDynamicTestEligibility as MySavedListActivity
                val browseCoursesBundle = Bundle()
                activity1.firebaseAnalytics.logEvent("MySavedList_explore_click", null)
                browseCoursesBundle.putBoolean("default_selection", false)
                browseCoursesBundle.putBoolean("show_all_courses", true)
                browseCoursesBundle.putBoolean("show_category_courses", true)
                val intent = Intent(activity1, JoinNewCourseActivity::class.java).putExtras(browseCoursesBundle)
                activity1.startActivity(intent)
            }


            6 -> {
                val lContext = checkDynamicTestEligibility as TestActivity
                // Cancelling the submit dialog puts back the submit button's label: "exit test"
                // when the adapter is in exit mode, "submit test" otherwise. A hidden or missing
                // button is left alone.
                lContext.firebaseAnalytics!!.logEvent("TestScr_submitScr_cancel_btn_click", null)
                val testAdapter = lContext.testAdapter!!
                val submitButton = testAdapter.submitButton
                // Restore the submit button label if it is shown
                if (submitButton != null && submitButton.visibility == View.VISIBLE) {
                    if (testAdapter.isExitTest) {
                        submitButton.setText(AppResourceIds.exit_test)
                    } else {
                        submitButton.setText(AppResourceIds.submit_test)
                    }
                }
                lContext.submitDialog!!.dismiss()
            }

            7 -> {
                val adapter = checkDynamicTestEligibility as ForumAnswersAdapter
                // The listener must be a ForumActivity1.AnswerListener. performClick runs the
                // answer button's own click handler instead of repeating its logic here.
                if(adapter!!.listener != null) {
                    val anwers = adapter.listener as ForumActivity1.AnswerListener;
                    anwers.outer!!.binding!!.answerButton!!.performClick()
                }
            }

            // A new GoBackToCourseClickListener is built on each click and given the same view.
            8 -> GoBackToCourseClickListener(checkDynamicTestEligibility as FlashCardAdapter).onClick(v)

            9 -> DocumentFragment.onNotViewedClick(checkDynamicTestEligibility as DocumentFragment)

            10 -> {
                // This is android.app.AlertDialog, a different class from the androidx one used by
                // action 13, so the two actions cannot be swapped.
                val adapter = checkDynamicTestEligibility as AlertDialog;
                adapter.dismiss();
            }

            // Like action 8, a new WatermarkClickListener is built for each click.
            11 -> WatermarkClickListener(checkDynamicTestEligibility as LearnFragmentNew).onClick(v)

            12 -> {
                val SG = checkDynamicTestEligibility as StudyGroupTabFragment;
                SG.firebaseAnalytics!!.logEvent("StudyGrp_tutorial_click", null);
                // The fragment's tutorialLink is opened from its host activity; requireActivity
                // throws if the fragment is detached.
                CommonUtil.openTutorial(SG.requireActivity(), SG.tutorialLink)
            }

            13 -> {
                (checkDynamicTestEligibility as androidx.appcompat.app.AlertDialog).dismiss()
            }

            14 -> {
                val activity = checkDynamicTestEligibility as GroupDetailActivity
                // Running the activity's back handling closes the group detail screen just as the
                // system back button does.
                activity.onBackPressed()
            }

            15 -> {
                AnalysisFragNewKot.handleViewClick(checkDynamicTestEligibility as AnalysisFragNewKot,v);
            }

            16 -> {
                val lContext = checkDynamicTestEligibility as EditProfileActivityKot
                // When the phone is already verified, either in the cached user data or through
                // the preference flag, the phone input screen opens directly with request code
                // 8751. Otherwise the SDK authorization flow is tried when it is usable, and the
                // phone input screen is the fallback.
                val userData = lContext.userCacheManager!!.getUserData()
                if ((userData != null && userData.isPhoneVerified())
                    || lContext.sharedPreferences!!.getBoolean("number_already_verified", false)) {
                    // Open phone input screen
                    lContext.startActivityForResult(Intent(lContext, PhoneInputActivity::class.java), 8751)
                } else{
                    // Check whether the Truecaller flow is usable
                    if (lContext.getTruecallerSdk().isOAuthFlowUsable) {
                        // Request truecaller consent screen
                        lContext.firebaseAnalytics?.logEvent("Phone_truecaller_view",null)
                        // The view event is logged only on this path, just before the SDK's
                        // authorization request starts.
                        lContext.getTruecallerSdk().getAuthorizationCode(lContext)
                    } else {
                        lContext.startActivityForResult(Intent(lContext, PhoneInputActivity::class.java), 8751)
                    }
                }
            }

            else -> {
                val activity2 = checkDynamicTestEligibility as NewCompProfileActivity
                // appCompatHelper may be null, and in that case the click does nothing.
                activity2.appCompatHelper?.dismiss()
            }
        }
    }
}
