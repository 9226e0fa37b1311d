/*
 * Routes clicks from many screens through one listener. The constructor pairs an owner object with
 * an action code, and onClick sends the code to a handler that casts the owner to the type it
 * expects. A code paired with the wrong owner type fails with a ClassCastException at click time,
 * and a code outside 0 to 15 does nothing. Handlers range from finishing or dismissing the owner
 * to building request parameters and calling view-model methods, each acting only on its owner's
 * state.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.j
import androidx.compose.foundation.layout.Y
import androidx.compose.ui.graphics.e0
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.valmerix.ResourceIds
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.HomeBottomSheetBinding
import com.valmerix.datamodels.MobileUser
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.MyActivityFragment
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.fragment.TestFragment
import com.valmerix.home.HomeActivity
import com.valmerix.leaderboardgroupchat.AttachTestActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil

class ViewClickDispatcher2(
    private val owner: Any,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> handleAskValmerixAi()
            1 -> handleHeaderSingleView()
            2 -> handlePlansPurchase()
            3 -> handleLearnFragmentNew()
            4 -> handleMyActivityFragment()
            5 -> handleQuizScore()
            6 -> handleTestFragment()
            7 -> handleHomeActivity()
            8 -> handleHomeActivityStreak()
            9 -> handleHomeActivityDismiss()
            10 -> handleAttachTest()
            11 -> handleAnalysisFrag(view)
            12 -> handleFlashCard()
            13 -> handleProfile()
            14 -> handleCompProfile()
            15 -> handleSelectPlan()
        }
    }

    /**
     * Returns true under result_key with RESULT_OK to whichever activity started AskValmerixAi,
     * then closes it.
     */
    private fun handleAskValmerixAi() {
        val activity = owner as AskValmerixAi
        val intent = Intent()
        intent.putExtra("result_key", true)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * Switches the document list from the Free tab to All. The adapter's showOnlyFree and the
     * activity's isFreeFilter are both cleared so they stay in step, and notifyDataSetChanged
     * redraws the list.
     */
    private fun handleHeaderSingleView() {
        val view = owner as HeaderSingleViewActivity
        view.binding.tvFree.isSelected = false
        view.binding.tvAll.isSelected = true
        view.docsAdapter!!.showOnlyFree = false
        view.isFreeFilter = false
        view.docsAdapter!!.notifyDataSetChanged()
        view.firebaseAnalytics!!.logEvent("LearnScr_header_free_fltr", null)
    }

    /**
     * Opens the payment screen with the course's category id and name, a courseId of "0" and the
     * source text as extras. The same source string is also recorded through CommonUtil first.
     */
    private fun handlePlansPurchase() {
        val fragment = owner as PlansPurchaseFragment
        CommonUtil.Companion.setPaymentSource(fragment.requireActivity(), "Learn Tab Renew Reminder")
        val bundle = Bundle()
        bundle.putString("catId", fragment.courseData.catId)
        bundle.putString("catName", fragment.courseData.catName)
        bundle.putString("courseId", "0")
        bundle.putString("source", "Learn Tab Renew Reminder")
        bundle.putString("ad_text", "Your Plan expires in ")
        val intent = Intent(fragment.requireActivity(), PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when the REORDER_TASKS permission is granted.
        // With the flag, an existing PaymentBaseActivity in the task is brought forward instead of
        // a new one being stacked.
        if (ContextCompat.checkSelfPermission(
                fragment.requireActivity(),
                "android.permission.REORDER_TASKS"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        fragment.startActivity(intent)
    }

    /**
     * Forwards the click to the home activity's dark-mode TextView. It throws if the fragment is
     * detached or that view is absent.
     */
    private fun handleLearnFragmentNew() {
        val frag = owner as LearnFragmentNew
        (frag.activity as HomeActivity?)!!.findViewById<TextView>(ResourceIds.tvDarkMode)!!.performClick()
    }

    /**
     * Requests the next page for this user from the view model and shows the progress bar. When
     * offline it calls j.C and returns before anything changes.
     */
    private fun handleMyActivityFragment() {
        val frag = owner as MyActivityFragment
        if (!CommonUtil.Companion.isNetworkConnected(frag.requireActivity())) {
            j.C(frag.requireActivity())
            return
        }
        // The page count goes up only when the page is requested, so an offline click skips none.
        frag.currentPage++
        frag.binding!!.progressBar.visibility = View.VISIBLE
        // Each add takes the value first, then the key. The map carries the key, the cached token,
        // the user id, the page just incremented and a type of 1.
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(frag.userCacheManager!!.getToken(), "token")
            add(frag.userId, "UserId")
            add(frag.currentPage, "page")
            add(1, "type")
        })
        frag.viewModel.viewData(params.map, frag.requireActivity())
        // An observer is registered only when none exists yet. Otherwise repeated clicks would
        // stack observers that each handle every later update.
        if (!frag.viewModel.userProfileTimelineLiveData.hasObservers()) {
            frag.viewModel.userProfileTimelineLiveData.observe(
                frag.viewLifecycleOwner,
                Observer(e0(frag, 2))
            )
        }
    }

    /**
     * Closes the score dialog and, while the fragment is attached, moves TestResultActivity's
     * pager to page 1. The event is logged even when detached.
     */
    private fun handleQuizScore() {
        val fragment = owner as QuizScoreFragment
        fragment.dialog.dismiss()
        if (fragment.activity != null) {
            (fragment.activity as TestResultActivity).binding.viewPager.currentItem = 1
        }
        fragment.firebaseAnalytics.logEvent("TestResultScr_practice_incorrect_sol", null)
    }

    private fun handleTestFragment() {
        val fragment = owner as TestFragment
        // This toggles the Attempted filter. The first click selects it and filters with "1". A
        // second click clears both tabs, shows the whole list again and hides the empty-state
        // layout.
        if (!fragment.binding.attemptedFilter.isSelected) {
            fragment.binding.attemptedFilter.isSelected = true
            fragment.binding.notAttemptedFilter.isSelected = false
            fragment.firebaseAnalytics.logEvent("SubCourse_test_fltr_atmpt_click", null)
            fragment.testAdapter.TestFilter().filter("1")
        } else {
            fragment.binding.attemptedFilter.isSelected = false
            fragment.binding.notAttemptedFilter.isSelected = false
            fragment.testAdapter.updateTests(fragment.testList)
            fragment.binding.recyclerView.visibility = View.VISIBLE
            fragment.binding.emptyLayout.container.visibility = View.GONE
        }
    }

    /**
     * Simulates a tap on the sheet's action button, so this code runs whatever listener that
     * button has.
     */
    private fun handleHomeActivity() {
        (owner as HomeBottomSheetBinding).btnAction.callOnClick()
    }

    /**
     * Opens the streak details screen, but only when online. The string given to Y.f depends on
     * the home pager: on item 1 it is Discuss_titlebar_streaks, and on any other item it is
     * More_streaks_click.
     */
    private fun handleHomeActivityStreak() {
        val activity = owner as HomeActivity
        if (!CommonUtil.Companion.isNetworkConnected(activity)) {
            j.C(activity)
            return
        }
        val value = if (activity.binding!!.errorIcon.viewPager.currentItem == 1) "Discuss_titlebar_streaks"
        else "More_streaks_click"
        Y.f(activity, value, null)
        activity.startActivity(
            Intent(
                activity,
                StreakDetailActivityNew::class.java
            )
        )
    }

    private fun handleHomeActivityDismiss() {
        (owner as AlertDialog).dismiss()
    }

    private fun handleAttachTest() {
        (owner as AttachTestActivity).finish()
    }

    private fun handleAnalysisFrag(view: View) {
        AnalysisFragNewKot.openLeaderboard(owner as AnalysisFragNewKot, view)
    }

    private fun handleFlashCard() {
        FlashCardActivityNew.onCloseClick(owner as FlashCardActivityNew)
    }

    /**
     * Closes any loading dialog and sets shouldRefresh before starting phone-number entry.
     */
    private fun handleProfile() {
        val activity = owner as EditProfileActivityKot
        activity.loadingDialog?.dismiss()
        activity.shouldRefresh = true
        val currentCachedMobileUser: MobileUser? =
            activity.userCacheManager!!.getUser()

        // Because && binds tighter than ||, either a verified cached user or a true
        // number_already_verified preference goes straight to PhoneInputActivity. Otherwise the
        // client's OAuth flow is tried when usable, falling back to the same screen. Both activity
        // launches use request code 8751.
        if (currentCachedMobileUser != null && currentCachedMobileUser.isVerified
            || activity.preferences!!.getBoolean("number_already_verified", false)
        ) {
            activity.startActivityForResult(
                Intent(activity, PhoneInputActivity::class.java),
                8751
            )
        } else {
            if (activity.truecallerClient().isOAuthFlowUsable) {
                activity.analytics?.logEvent("Phone_truecaller_view", null)
                activity.truecallerClient().getAuthorizationCode(activity)
            } else
                activity.startActivityForResult(
                    Intent(activity, PhoneInputActivity::class.java),
                    8751
                )
        }
    }

    /**
     * Does nothing when appCompatHelper is null.
     */
    private fun handleCompProfile() {
        (owner as NewCompProfileActivity).appCompatHelper?.dismiss()
    }

    /**
     * Reloads subscription plans without a coupon and resets all coupon state before re-applying
     * the selected plan.
     */
    private fun handleSelectPlan() {
        val frag = owner as SelectPlanFragment
        LoadingDialog.show(frag.requireActivity())
        // couponCode is sent empty, and catId falls back to an empty string when the argument is
        // missing. bundleId and currencyType come from paymentBody and are null if it is null.
        val params = CommonParams(CommonParams.Builder().apply {
            add(frag.userCacheManager.getToken(), "token")
            add("YOUR_API_KEY", "apiKey")
            add(frag.viewModel.paymentBody?.bundleId, "bundleId")
            add(frag.arguments?.getString("catId", "") ?: "", "catId")
            add("", "couponCode")
            add(frag.viewModel.paymentBody?.currencyType, "currencyType")
        })
        Log.e("eee", "removeeeee  " + params.map.keys)
        frag.viewModel.getSubscriptionPlans(params.map)
        // Clearing the title, the original price and both stored coupon preferences drops any
        // earlier coupon. The discount goes back to "0" before the plan at viewModel.selectedIndex
        // is applied again.
        frag.viewModel.titleLiveData.value = ""
        frag.viewModel.originalPrice = 0.0
        frag.defaultPreferences().edit().putString("valid_coupon_code", "").apply()
        frag.defaultPreferences().edit().putString("valid_coupon_code_discount", "0").apply()
        frag.applySelectedPlan(frag.viewModel.selectedIndex)
    }
}
