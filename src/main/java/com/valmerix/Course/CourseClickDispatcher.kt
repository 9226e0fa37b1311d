/*
 * One click listener serves many screens: mode picks the branch, and the branch casts target to
 * the type it expects, so a mode paired with the wrong target throws ClassCastException on the
 * first click. Branches close dialogs or screens, open other screens with extras, start paged or
 * subscription requests whose callbacks and observers handle the replies, or switch a test filter.
 * Modes outside 0 to 10 do nothing, because the when has no else branch, and only mode 9 uses the
 * clicked view.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.valmerix.activity.AskValmerixAi
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PaymentSuccessCoroutine
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.SubscriptionDetailsCallback
import com.valmerix.activity.WebViewActivity
import com.valmerix.customViews.LoadingDialog
import com.valmerix.fragment.BottomSheetInjectable
import com.valmerix.fragment.RatedContentHandler
import com.valmerix.fragment.TestFragment
import com.valmerix.fragment.ViewedContentHandler
import com.valmerix.home.HomeActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.CommonUtil
import com.valmerix.viewmodels.MyActivityResponseObserver
import com.valmerix.viewmodels.RatedContentObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

// Click handlers for several screens, chosen by mode
class CourseClickDispatcher(val target: Any, val mode: Int) : View.OnClickListener {

    /**
     * Each branch runs on the main thread, as click callbacks do, so it may touch views and
     * LiveData directly.
     */
    override fun onClick(view: View?) { when(mode) {
        0 -> with(target as CourseActivity) {
            dialog?.dismiss()
        }

        1 -> with(target as AskValmerixAi) {
            firebaseAnalytics!!.logEvent("AskAI_chatScr_ask_ques", null)
            val intent = Intent()
            // The caller gets RESULT_OK with result_key set to false in the returned Intent.
            intent.putExtra("result_key", false)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        2 -> with(target as HeaderSingleViewActivity) {
            firebaseAnalytics!!.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null)
            // The category, bundle and course ids are passed on so PaymentBaseActivity opens for
            // the course being viewed.
            val bundle = Bundle()
            bundle.putString("catId", catId)
            bundle.putString("catName", catName)
            bundle.putInt("bundleId", bundleId)
            bundle.putString("courseId", courseId)
            val intent = Intent(
                this,
                PaymentBaseActivity::class.java
            )
            intent.putExtras(bundle)
            startActivity(intent,)
        }

        3 -> with(target as PlansPurchaseFragment) {
            // The success view is filled from the subscription view model's plan type and courses
            // before the coroutine starts.
            CommonUtil.showPaymentSuccess(
                getSubscriptionViewModel().planType,
                isBundlePurchase,
                isInfinityPlan,
                purchasedCourseName,
                binding.paymentSuccess,
                getSubscriptionViewModel().courses,
                requireActivity()
            )
            // lifecycleScope is the fragment's own, so PaymentSuccessCoroutine is cancelled when
            // the fragment is destroyed.
            lifecycleScope.launch(block = PaymentSuccessCoroutine(this, null))
            // paymentDialog must be non-null here, or the !! throws after the success view and
            // coroutine have already started.
            paymentDialog!!.dismiss()
        }

        4 -> with(target as PracticeReviseActivity) {
            firebaseAnalytics!!.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null)
            val catName = categoryName
            val catId = categoryId
            // The loading dialog is shown before the request is queued, and
            // SubscriptionDetailsCallback gets the ids, the name and the parameter text for
            // handling the reply.
            LoadingDialog.show(this, "Loading")
            val builder = CommonParams.Builder()
            androidx.compose.foundation.layout.Y.g(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY")
            builder.add(catName, "catname")
            builder.add("", "bundleid")
            builder.add("", "course")
            builder.add(catId, "catid")
            val commonParams = CommonParams(builder)

            // enqueue returns at once; Retrofit runs the request in the background and calls the
            // callback on the Android main thread.
            val call = RestClient.getApiService().getSubscriptionDetails(commonParams.map)
            call.enqueue(SubscriptionDetailsCallback(this, catId, catName, commonParams.toString()))
        }

        5 -> with(target as WebViewActivity) {
            // RESULT_CANCELED tells the caller the web screen closed without a result.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        6 -> with(target as BottomSheetInjectable) {
            // Tab 0 loads the next page of viewed content and tab 1 the next page of rated
            // content; any other tab value loads nothing.
            if (selectedTab == 0) {
                // The page is raised before the parameters are built, so a list on page 1 asks for
                // page 2.
                currentPage++
                binding!!.progressBar.visibility = View.VISIBLE

                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(userCacheManager!!.token, "token")
                val commonParams = androidx.constraintlayout.motion.widget.p.buildParams(currentPage, builder, "page", builder)

                val resultViewModel = myActivityViewModel()
                // observeOn moves the observer's callbacks to the main thread, where
                // MyActivityResponseObserver hands the result to the view model.
                RestClient.getApiService().getViewedContent(commonParams.map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        MyActivityResponseObserver(
                            resultViewModel
                        )
                    )
                // One handler serves every page: it is added with the first "load more" only.
                if (!myActivityViewModel().viewedContent.hasObservers()) myActivityViewModel().viewedContent.observe(
                    viewLifecycleOwner,
                    Observer(ViewedContentHandler(this))
                )
            }

            if (selectedTab == 1) {
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                } else {
                    // The page advances only when it is requested, so an offline tap skips none.
                    currentPage++
                    binding!!.progressBar.visibility = View.VISIBLE

                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(userCacheManager!!.token, "token")
                    val commonParams = androidx.constraintlayout.motion.widget.p.buildParams(currentPage, builder, "page", builder)
                    userCacheManager!!.token

                    val resultViewModel = myActivityViewModel()
                    RestClient.getApiService().getRatedContent(commonParams.map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            RatedContentObserver(
                                resultViewModel
                            )
                        )
                    // The observer is tied to viewLifecycleOwner, so LiveData drops it when the
                    // view is destroyed, and the next load after a new view registers a fresh
                    // handler.
                    if (!myActivityViewModel().ratedContent.hasObservers()) myActivityViewModel().ratedContent.observe(
                        viewLifecycleOwner,
                        Observer(RatedContentHandler(this))
                    )
                }
            }
        }

        // In mode 7 the target is the dialog itself, so the click only closes it.
        7 -> (target as BottomSheetDialog).dismiss()

        8 -> with(target as TestFragment) {
            // The first tap selects the not-attempted filter and filters by "0"; a tap while it is
            // selected clears both filters and restores the full list.
            if (!binding.notAttemptedFilter.isSelected) {
                // The attempted filter is cleared on both paths, so at most one filter is ever
                // shown as selected.
                binding.attemptedFilter.isSelected = false
                binding.notAttemptedFilter.isSelected = true
                firebaseAnalytics.logEvent("SubCourse_test_fltr_notAtmpt_click", null)
                testAdapter.TestFilter().filter("0")
            } else {
                binding.attemptedFilter.isSelected = false
                binding.notAttemptedFilter.isSelected = false
                testAdapter.updateTests(testList)
                // Restoring the full list also shows the list and hides the empty layout, undoing
                // an empty state left by a filter.
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyLayout.container.visibility = View.GONE
            }
        }

        // This is the only branch that passes the clicked view on.
        9 -> AnalysisFragNewKot.onAnalysisViewClick(target as AnalysisFragNewKot, view)
        // Mode 10 accepts any Activity; finish removes it from the back stack, so Back from
        // HomeActivity does not return here.
        10 -> with(target as Activity) {
            this.startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
    } }
}
