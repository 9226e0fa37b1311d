/*
 * Runs the Learn tab. onCreate takes the activity-wide HomeViewModel and registers three
 * receivers. onCreateView assembles the binding and hands it to bindViews, which registers every
 * LiveData observer and starts the network or cache loads that feed them. Most sections start as
 * ViewStubs that an observer inflates once, when its data first arrives. Requests are CommonParams
 * maps sent through HomeViewModel, DiscussTabViewModel or RestClient, and answers come back
 * through those observers. Checklist progress, banner fetch times, the list-or-grid choice and the
 * enrolled category are shared through the default SharedPreferences.
 */
package com.valmerix.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.compose.animation.core.c
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.AppResourceIds
import com.valmerix.Course.CourseClickListener2
import com.valmerix.Course.CourseDialogClickListener
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.Course.DialogButtonClickListener
import com.valmerix.Course.DialogCancelListener
import com.valmerix.Course.DialogCloseListener
import com.valmerix.Course.CourseCallbackAdapter
import com.valmerix.Course.OtherOptionClickListener
import com.valmerix.Course.RecommendSubmitClickListener
import com.valmerix.LayoutIds
import com.valmerix.R
import com.valmerix.ResourceIds
import com.valmerix.ThemeIds
import com.valmerix.activity.BottomSheetDismissListener
import com.valmerix.activity.CategoryClickListener
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.activity.ExamUpdateClickListener
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.IncludedCourseClickListener
import com.valmerix.Course.ViewActionClickListener
import com.valmerix.activity.OnClickDispatcher
import com.valmerix.activity.ViewEventListener
import com.valmerix.activity.MultiActionClickListener
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RemoveCategoryClickListener
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.activity.StudyActivity
import com.valmerix.activity.SubscriptionInfinityScreen
import com.valmerix.activity.TestActivity
import com.valmerix.adapter.AttemptedTestAdapter
import com.valmerix.adapter.BannerPagerAdapter
import com.valmerix.adapter.CategoryChipsAdapter
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.adapter.GetStartedAdapter
import com.valmerix.adapter.IncludedCoursesAdapter
import com.valmerix.adapter.IncludedCoursesGridAdapter
import com.valmerix.adapter.PartnerCoursesAdapter
import com.valmerix.adapter.RecentlyViewedAdapter
import com.valmerix.adapter.RecommendedListAdapter
import com.valmerix.adapter.SegregatedCategoriesAdapter
import com.valmerix.adapter.StudyPackagesAdapter
import com.valmerix.adapter.WeakTestsAdapter
import com.valmerix.asynctask.UserSync
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.constant.AppConstants
import com.valmerix.constant.DateConstants
import com.valmerix.databinding.AddMoreCoursesBinding
import com.valmerix.databinding.BannerPlanBinding
import com.valmerix.databinding.BottomSheetSwitchDayModeBinding
import com.valmerix.databinding.BsdBinding
import com.valmerix.databinding.CourseLoadingBinding
import com.valmerix.databinding.DialogBinding
import com.valmerix.databinding.DialogSevenDayStreakBinding
import com.valmerix.databinding.ErrorDialogBinding
import com.valmerix.databinding.ExpiryBannerBinding
import com.valmerix.databinding.FloatingPromoBinding
import com.valmerix.databinding.FragmentLearnNewBinding
import com.valmerix.databinding.HowToImproveButtonsBinding
import com.valmerix.databinding.HowToImproveDialogBinding
import com.valmerix.databinding.LayoutBannerPagerBinding
import com.valmerix.databinding.LayoutBottomBannerBinding
import com.valmerix.databinding.LayoutExamUpdateBinding
import com.valmerix.databinding.LayoutGiftInfinityBinding
import com.valmerix.databinding.LayoutOtherOptionsBinding
import com.valmerix.databinding.LayoutRecentlyViewedBinding
import com.valmerix.databinding.LayoutStreakCardBinding
import com.valmerix.databinding.LayoutUpNextBinding
import com.valmerix.databinding.LayoutWeakTestsBinding
import com.valmerix.databinding.LearnAnimationBinding
import com.valmerix.databinding.LearnFragmentBinding2
import com.valmerix.databinding.RecentlyViewedBinding
import com.valmerix.databinding.RenewAdBinding
import com.valmerix.databinding.StreakProgressBinding
import com.valmerix.databinding.SupportDialogBinding
import com.valmerix.databinding.WebsiteDialogBinding
import com.valmerix.databinding.WhatToDoBinding
import com.valmerix.datamodels.BannerAd
import com.valmerix.datamodels.BundleIdItem
import com.valmerix.datamodels.BundleItem
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.GetStartedBlockResponse
import com.valmerix.datamodels.GridViewCourse
import com.valmerix.datamodels.ItemComparator
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.StreakDay
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UnAttemptedTestModel
import com.valmerix.datamodels.UserStatsHelper
import com.valmerix.datamodels.UserSyncHelper
import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.home.HomeActivity
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.AnalyticsHelper
import com.valmerix.util.AnalyticsProvider
import com.valmerix.util.CommonUtil
import com.valmerix.util.InfinityReminderUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.util.ViewPagerCustomDuration
import com.valmerix.utilsk.ContentLauncher
import com.valmerix.viewPagerLooping.NewBannersPagerAdapter
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.HomeViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import dagger.hilt.android.internal.managers.ViewComponentManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.stream.Collectors
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The Learn tab of HomeActivity (its pager's page 0): enrolled courses, the get-started checklist,
 * banners and timers, streak, recently viewed, weak tests, other options and the payment entry
 * points. It handles its own taps (onClick) and the three broadcasts registered in onCreate.
 */
@Suppress("SENSELESS_COMPARISON", "DEPRECATION", "DEPRECATED_IDENTITY_EQUALS",
    "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"
)
class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityListener, HomeActivity.TabListener,
    View.OnClickListener, PaymentRelatedDetailsListener {

    /**
     * Despite its name, this holds the id of the expiring non-infinity subscription that
     * updateEnrolledBanner picked, as a string. updateEnrolledBanner resets it to an empty string
     * at the start of every run.
     */
    var enrolledExpiryDate: String? = null
    /**
     * Seconds left on the infinity offer timer. bindViews sets it to 60 * 60 * 48 = 172800 (two
     * days) when the stored value is zero or too large. onPause writes it back to
     * "infinity_time_long" while "infinity_tIMER_show" is set.
     */
    var infinityTime: Long = 0
    /**
     * Chapter id of the first unattempted test that fetchUnattemptedTest opened; it is kept after
     * TestActivity starts.
     */
    var lastBannerKey: String? = null
    /**
     * Adapter of the enrolled-course list, created by the enrolledFilterCourse observer on its
     * first value and reused afterwards. It reads HomeViewModel's courseHAshList and keys, so
     * those collections must be rebuilt before it is notified. refreshCourseGrid and
     * updateCourseList both attach this same instance to rvCourses.
     */
    var checklistAdapter: EnrolledCoursesAdapter? = null
    /**
     * Get-started checklist steps. The startedBlockResponse observer replaces the contents,
     * refreshActivationItems re-sorts the list in place, and showRecommendedSheet moves tapped
     * steps to the second-last slot. The whole list is cached as JSON under "get_started_block".
     * GetStartedAdapter holds this same list object, so changes show after a notify.
     */
    val activationItems = ArrayList<GetStartedItem>()
    /**
     * Offer timer cancelled in onPause and onDestroy, so a running countdown stops along with the
     * fragment.
     */
    var bannerAdapter: OfferCountdownTimer? = null
    var currentPage = 0
    var isTimerRunning = false
    var isBannerVisible = false
    /**
     * Binding of the trusted-by banner. setupExamBanner sets it to null whenever the exam
     * countdown takes its place, and otherwise inflates it once.
     */
    var expiryBannerBinding: ExpiryBannerBinding? = null
    var isCategoriesLoaded = false
    var courseName: String? = null
    var isActivationDone = false
    var isActivationComplete = false
    /**
     * Bundle ids from the cached user data. showRecommendedSheet reads them to decide whether the
     * first enrolled course counts as an active subscription.
     */
    var categoryList: List<BundleIdItem>? = null
    var isFilterShowing = false
    var isAllCoursesShowing = false
    /**
     * The "user_level" preferences. shouldShowRatingPrompt reads their "content" and "test"
     * counters, defaulting to -1 when a counter was never written.
     */
    var prefs: SharedPreferences? = null
    /**
     * Set by showRecommendedSheet for each checklist type. The recommendation sheet opens only
     * when this and the method's local proceed flag are both true.
     */
    var isEnrolled = false
    /**
     * Built directly in bindViews from the application rather than through ViewModelProvider, so
     * it is not kept in the activity's ViewModelStore. Each bindViews call makes a new instance.
     * It serves the cached get-started block, posts, up-next rows and cached courses.
     */
    var discussTabViewModel: DiscussTabViewModel? = null
    var isScrollEnabled = false
    var selectedCategory: String? = null
    var calendar: Calendar? = null
    var categoryId: String? = null
    /**
     * Offer countdown that hidePurchasePrompts cancels after a successful purchase.
     */
    var offerCountdownTimer: OfferCountdownTimer? = null
    /**
     * The single running price timer. startPriceTimer cancels the previous one before storing a
     * new PriceCountdownTimer, and onPause cancels it.
     */
    var bannerCountdown: PriceCountdownTimer? = null
    var isTabSelected = false
    /**
     * Shared by two countdowns: bindViews stores the infinity-offer timer here and
     * startRenewCountdown the subscription-renewal timer. Each cancels whatever is stored before
     * replacing it, so at most one of them runs at a time.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Partner-courses adapter, created once when the partner-courses stub is first inflated.
     */
    var packagesAdapter: PartnerCoursesAdapter? = null
    /**
     * Handler on the looper of the thread that ran bindViews, which is the main thread during
     * onCreateView. The bannerList observer posts each BannerVisibilityRunnable through it.
     */
    var handler: Handler? = null
    /**
     * The most recently posted banner visibility runnable; each pass of the bannerList loop
     * overwrites it.
     */
    var hideRunnable: Runnable? = null
    var isRefreshNeeded = false
    /**
     * Whole minutes of read time plus watch time, as last shown by showCourseProgress.
     */
    var durationMinutes = 0
    /**
     * Binding of the inflated course-progress stub. showCourseProgress inflates the stub only
     * while this is null, because a ViewStub can be inflated only once.
     */
    var studyBinding: StreakProgressBinding? = null
    var hasPendingRefresh = false
    var isBannerLoaded = false
    /**
     * Categories of interest behind the chip row. The courseEnrolled observer refills it and, when
     * there is more than one category, inserts an "All Courses" entry at index 0, so chip
     * positions are shifted by one from the raw list. CategoryChipsAdapter holds this same list.
     */
    var userCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var hasRemovedCategories = false
    /**
     * Checklist preference keys in insertion order, each mapped to whether that step is done.
     * syncActivationPrefs fills it from preferences, while the activation receiver and the explore
     * step set entries to true. countSelectedBanners walks its keys. It is null until bindViews
     * runs.
     */
    var activationStates: LinkedHashMap<String, Boolean>? = null
    /**
     * Exam-date countdown started by setupExamBanner; onDestroy cancels it.
     */
    var expiryCountdownTimer: ExpiryCountdownTimer? = null
    /**
     * Enrolled courses from the latest courseEnrolled value. The filter helpers read it, and
     * filterCoursesByCategory("all") returns this same list object rather than a copy.
     */
    var enrolledCourses: ArrayList<Course>? = null
    /**
     * Binding of the renew stub, shared by showRenewAdPrompt and startRenewCountdown so that the
     * stub is inflated only once.
     */
    var renewAdBinding: RenewAdBinding? = null
    var bannerIndex = 0
    var defaultPrefs: SharedPreferences? = null
    /**
     * Weak-tests adapter. The first weakTestList value creates it; later values replace its tests
     * and notify.
     */
    var courseAdapter: WeakTestsAdapter? = null
    var lastSelectedPosition = 0
    /**
     * Context from onAttach. onCreate registers the receivers against it and onDestroy unregisters
     * them the same way, so both see the same value.
     */
    var appContext: Context? = null
    var isAnimating = false
    var isPurchaseReceiverRegistered = false
    var isActivationReceiverRegistered = false
    var isEnrolledReceiverRegistered = false
    var isViewCreated = false
    var selectedTabPosition = 0
    val categoryPositions = HashMap<String, Int>()
    /**
     * Tutorial videos, appended from each successful get-started response.
     */
    val mixedItems = ArrayList<Any>()
    /**
     * Content items from DiscussTabViewModel posts (see showPosts). showRecommendedSheet picks
     * docs and videos from it.
     */
    val contentList = ArrayList<Content>()
    /**
     * Counts empty enrolled-course answers. At 1, the courseEnrolled observer reloads once and
     * moves the counter to 2; the next empty answer sends the user to JoinNewCourseActivity.
     */
    var categoryLoadAttempts = 1
    var popShownDate: String = ""
    var bannerType: String = ""
    /**
     * Formats the emoney balance with at most two decimals and no trailing zeros: 120.456 becomes
     * "120.46" and 50.0 becomes "50".
     */
    val emoneyFormat = DecimalFormat("#.##")

    /**
     * Any "enrolled_course" broadcast refetches the enrolled courses; the answer reaches the
     * courseEnrolled observer.
     */
    val enrolledCourseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            apiCallForEnrolledCourses()
        }
    }

    val enrolledCourseList = ArrayList<Course>()

    init {
        // Built here but never kept or registered.
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val fragment = this@LearnFragmentNew
                if (fragment.isAdded) {
                    if (CommonUtil.isNetworkAvailable(fragment.requireActivity())) {
                        val builder = androidx.compose.foundation.text.g.h("apiKey", "YOUR_API_KEY")
                        val userCacheManager = fragment.learnViewModel.userCacheManager
                        builder.add(userCacheManager!!.getUserId(), "userid")
                        val userCacheManager1 = fragment.learnViewModel.userCacheManager
                        builder.add(userCacheManager1!!.getToken(), "token")
                        val params = CommonParams(builder)
                        fragment.learnViewModel
                        val model = fragment.learnViewModel
                        model.getUserInfo(params.getMap())
                    }
                }
            }
        }
    }

    /**
     * Removes every purchase prompt after a successful purchase. It clears the infinity ad and
     * option bindings held in HomeViewModel, hides the emoney card and banner, and stops the offer
     * timer. It also drops the stored infinity end date, banner timestamp and banner data. The
     * isAdded check is there because the purchase broadcast can arrive while the fragment is not
     * attached.
     */
    fun hidePurchasePrompts() {
            if (!isAdded) return

            hideBindInfyAd1()
            hideBindInfyAd2()
            binding.layoutInfinityOption.visibility = View.GONE
            learnViewModel.bindInfinityOption = null
            learnViewModel.bindEmoney = null
            binding.layoutEmoney.visibility = View.GONE
            binding.emoneyBanner.visibility = View.GONE
            val timer: CountDownTimer? = offerCountdownTimer
            timer?.cancel()
            // Without "banner_list_api_hit", the next bindViews measures the banner age from time
            // 0, which is far more than a day. The banner list is then refetched instead of read
            // from the saved copy.
            learnViewModel.defaultPreferences.edit { remove("infinity_end_date") }
            learnViewModel.defaultPreferences.edit { remove("banner_list_api_hit") }
            // Also records BANNER_VISIBLE_ON_LEARN as false; the bannerList observer sets it back
            // to true when banners arrive.
            hideLearnBanner(this@LearnFragmentNew)

            learnViewModel.defaultPreferences.edit { remove("banner_data") }
            binding.bannerDataLayout.visibility = View.GONE
    }


    var selectedOption: String = ""

    companion object {
        @JvmStatic
        fun hideLearnBanner(fragment: LearnFragmentNew) {
            fragment.learnViewModel.defaultPreferences.edit {
                putBoolean(
                    "BANNER_VISIBLE_ON_LEARN",
                    false
                )
            }
            // Hides both the pager and its dot indicator, so no indicator is left over without
            // pages.
            fragment.binding.learnBannerPager.visibility = View.GONE
            fragment.binding.learnBannerIndicator.visibility = View.GONE
        }

        @JvmStatic
        fun requestPayUBizData(fragment: LearnFragmentNew) {
            val builder = CommonParams.Builder()
            val userCacheManager = fragment.learnViewModel.userCacheManager
            builder.add(userCacheManager!!.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add("0", "CourseId")
            builder.add("", "contentType")
            builder.add("", "ContentId")
            builder.add(fragment.learnViewModel.catIdEnrolled, "CatId")
            androidx.activity.b.n(builder, "CatName", fragment.learnViewModel.catNameEnrolled, 2, "PurchasedType")
            builder.add("", "ReferralCode")
            builder.add("Netbanking", "PaymentThrough")
            builder.add(0, "bundleid")
            val params = CommonParams(builder)
            val model = fragment.learnViewModel
            model.getPayUBizData(params.getMap())
        }

        @JvmStatic
        fun startPriceTimer(millis: Long, priceBinding: ErrorDialogBinding, fragment: LearnFragmentNew) {
            // Only one price timer may run: the previous one is cancelled before the new
            // PriceCountdownTimer is stored and started.
            val timer: CountDownTimer? = fragment.bannerCountdown
            timer?.cancel()
            val countdown = PriceCountdownTimer(millis, priceBinding, fragment)
            fragment.bannerCountdown = countdown
            countdown.start()
            val tvPriceTimer = (priceBinding.tvPriceTimer as TextView)
            tvPriceTimer.visibility = View.VISIBLE
            val fa: FirebaseAnalytics? = fragment.learnViewModel.firebaseAnalytics
            fa?.logEvent("LearnTab_top_banner_price_timer_visible", null)
        }

        @JvmStatic
        fun syncActivationPrefs(fragment: LearnFragmentNew) {
            val items = fragment.activationItems
            if (items.isEmpty()) return

            for (idx in 0 until items.size) {
                val item = items[idx]!!
                val type = item.getType()

                when (type) {
                    1 -> fragment.activationStates!!["user_activation_read_doc"] = fragment.learnViewModel.defaultPreferences.getBoolean("user_activation_read_doc", false)
                    3 -> fragment.activationStates!!["user_activation_watch_video"] = fragment.learnViewModel.defaultPreferences.getBoolean("user_activation_watch_video", false)
                    2 -> fragment.activationStates!!["user_activation_attempt_test"] = fragment.learnViewModel.defaultPreferences.getBoolean("user_activation_attempt_test", false)
                    4 -> fragment.activationStates!!["user_activation_course"] = fragment.learnViewModel.defaultPreferences.getBoolean("user_activation_course", false)
                    5 -> fragment.activationStates!!["user_activation_dynamic_test"] = fragment.learnViewModel.defaultPreferences.getBoolean("user_activation_dynamic_test", false)
                    6 -> fragment.activationStates!!["user_activation_explore_course"] = fragment.learnViewModel.defaultPreferences.getBoolean("user_activation_explore_course", false)
                }
            }
        }

        @JvmStatic
        fun setupStudyPackages(fragment: LearnFragmentNew, list: ArrayList<BundleItem>) {

            val hasCourse = list.size
            Objects.toString(fragment.binding.studyPackagesStub.parent)

            if (fragment.binding.studyPackagesStub.parent == null || fragment.learnViewModel.isCatEnrolledPurchased.value != false) return

            val layout = fragment.binding.studyPackagesStub.inflate() as LinearLayout
            // missingId follows each lookup, so the exception at the end names the first view that
            // was not found.
            var missingId = R.id.rvStudyPackages
            val rvStudyPackages = androidx.compose.animation.core.c.u(missingId, layout) as RecyclerView?
            if (rvStudyPackages != null) {
                missingId = R.id.tvPackageLabel
                if (androidx.compose.animation.core.c.u(missingId, layout) as TextView? != null) {
                    missingId = R.id.vDemoRecommended
                    if (androidx.compose.animation.core.c.u(missingId, layout) != null) {
                        rvStudyPackages.layoutManager = LinearLayoutManager(fragment.activity, RecyclerView.HORIZONTAL, false)
                        rvStudyPackages.isNestedScrollingEnabled = true

                        val demoRecommendedCourse = BundleItem()
                        demoRecommendedCourse.getBundleId()
                        demoRecommendedCourse.getName()
                        demoRecommendedCourse.getPrice()
                        // A new default BundleItem goes first and the fetched packages shift
                        // right; the caller's list is changed in place.
                        list.add(0, demoRecommendedCourse)

                        val activity = fragment.activity
                        val value = fragment.learnViewModel.isCatEnrolledPurchased.value
                        // The guard above already returned unless this value is false, so false is
                        // what the adapter receives.
                        val alreadyPurchased = value ?: java.lang.Boolean.FALSE
                        val adapter = StudyPackagesAdapter(
                            "LearnScr",
                            activity,
                            list,
                            alreadyPurchased
                        )
                        rvStudyPackages.adapter = adapter

                        // After the insertion, a size of 1 means the fetched list was empty; the
                        // adapter is then told it shows a single package.
                        if (list.size == 1) {
                            adapter.isSinglePackage = true
                        }
                        return
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(missingId)
            )
        }

        @JvmStatic
        fun showCourseProgress(fragment: LearnFragmentNew, data: StreakData, progress: Float) {

            if (fragment.studyBinding == null) {
                val stub = fragment.binding.courseProgressStub

                val view = stub.inflate()
                fragment.studyBinding = StreakProgressBinding.bind(view)
            }
            // setOnClickListener replaces any earlier listener, so repeated calls still leave
            // exactly one.
            fragment.studyBinding?.layoutStudyTime?.setOnClickListener(ReferralClickListener(fragment, 1))

            fragment.studyBinding!!.progressStudy.progress = progress.toInt()
            fragment.studyBinding!!.tvStudyMinutes.visibility = View.VISIBLE

            // Two durations in seconds, shown as whole minutes
            val seconds =
                Integer.parseInt(data.getReadTime() ?: "0") + Integer.parseInt(data.getWatchTime() ?: "0")
            // Integer division rounds down: 150 s read plus 45 s watched is 195 s, giving 3. 59 s
            // gives 0, shown as "0 mins", and exactly one minute reads "1 min". A value that is
            // not a whole number makes parseInt throw.
            val totalMinutes = seconds / 60
            if (totalMinutes == 0) {
                fragment.studyBinding!!.tvStudyMinutes.visibility = View.VISIBLE
                fragment.studyBinding!!.tvStudyMinutes.text = "0 mins"

            } else if (totalMinutes == 1) {
                fragment.studyBinding!!.tvStudyMinutes.text = "$totalMinutes min"
            } else {
                fragment.studyBinding!!.tvStudyMinutes.text = "$totalMinutes mins"
            }
            fragment.durationMinutes = totalMinutes

        }
    }

    /**
     * Shows a short message and hides it 1200 ms later through HideMessageRunnable.
     * Looper.myLooper() is non-null only on a thread that has a looper, so callers must be on the
     * main thread or another looper thread.
     */
    fun showBannerMessage(s: String) {

        binding.messageLayout.tvMessage.apply {
            text = s
            visibility = View.VISIBLE
        }

        Handler(Looper.myLooper()!!).postDelayed(HideMessageRunnable(this, 0), 1200)
    }

    /**
     * Marks checklist steps done from preferences and re-sorts the list when anything changed.
     * Types 1 to 6 each read a fixed key. Type 7 reads the key the step carries itself, which is
     * how unlockNextAfterCompletion's key takes effect. An empty list returns before the adapter
     * is touched; otherwise activationAdapter must already exist.
     */
    fun refreshActivationItems() {
        val items = activationItems
        if (items.size != 0) {
            val size = items.size
            var changed = false
            // Each pass runs all seven checks on the same item, and at most one matches its type.
            // For example, a type-7 step whose own key is true is marked completed and sets
            // changed.
            for (idx in 0 until size) {
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 1 && learnViewModel.defaultPreferences.getBoolean("user_activation_read_doc", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 3 && learnViewModel.defaultPreferences.getBoolean("user_activation_watch_video", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 2 && learnViewModel.defaultPreferences.getBoolean("user_activation_attempt_test", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 4 && learnViewModel.defaultPreferences.getBoolean("user_activation_course", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 5 && learnViewModel.defaultPreferences.getBoolean("user_activation_dynamic_test", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 6 && learnViewModel.defaultPreferences.getBoolean("user_activation_explore_course", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 7 && learnViewModel.defaultPreferences.getBoolean(items[idx]!!.getPrefKey(), false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
            }
            // A step is marked again on every call while its key is true, so changed is set and
            // the list is re-sorted on each refresh after the first completion. The sorted copy is
            // written back into the same list object, which the adapter also holds.
            if (changed) {
                val sortedList = items.sortedWith(ItemIndexComparator(ItemFlagComparator()))
                items.clear()
                items.addAll(sortedList)
            }
            val adapter = activationAdapter!!
            adapter.items = items
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Counts finished checklist steps and passes the count on. A step counts when it is marked
     * completed, or when it has a link whose preference key is true. countSelectedBanners then
     * adds the number of tracked keys stored as true. With four steps, one completed, and two true
     * keys in activationStates, the total is 3. The first item receives that total.
     */
    fun updateActivationProgress() {
        if (!isAdded || activationAdapter == null) {
            return
        }
        val items = activationItems


        val size = items.size
        val count = items.size
        val completedCount = intArrayOf(0)
        val totalCount = intArrayOf(0)
        val bannerCount = countSelectedBanners()
        if (items.size != 0) {
            for (item in items) {
                if (item!!.isCompleted() || (!TextUtils.isEmpty(item.getLink()) && learnViewModel.defaultPreferences.getBoolean(
                        item.getPrefKey(), false))
                ) {
                    val v = completedCount[0]
                    completedCount[0] = v + 1
                }
            }
            totalCount[0] = completedCount[0] + bannerCount

            val progressItem = items[0]
            progressItem?.setCompletedCount(totalCount[0])

            // GetStartedCountTask works on a snapshot, so later changes to activationItems on the
            // main thread do not alter the list it reads.
            val items2 = ArrayList(items)

            // This scope is not tied to the fragment's lifecycle, so the task runs to its end even
            // after the view is destroyed.
            CoroutineScope(Dispatchers.IO).launch {
                
                GetStartedCountTask(this@LearnFragmentNew, items2, totalCount, size).run()
            }
        }

    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LearnFragmentBinding2
    /** The info popup under the banner, while one is shown (DeferredAction type 5 scrolls to it). */
    var popupBinding: com.valmerix.databinding.LearnInfoPopupBinding? = null
    /**
     * learnViewModel, getSession and viewModel all return homeViewModel, the activity-scoped
     * instance set in onCreate.
     */
    val learnViewModel: HomeViewModel get() = homeViewModel

    /** The signed-in session the Learn tab acts for. */
    fun getSession(): HomeViewModel = homeViewModel



    /**
     * Greets the user by formatted name and names the enrolled category. It is called on resume,
     * on a category change and from the activation receiver.
     */
    fun setGreetingText() {
        binding.greetingLayout.tvGreeting.text =
            String.format("Hi %s!", CommonUtil.formatName(CommonUtil.getUserName(activity)))
        binding.greetingLayout.tvGetStarted.text = String.format(
            "Let's get started for %s with StudyHub",
            learnViewModel.catNameEnrolled
        )
    }


    /**
     * Logs a banner view event named after the banner, for example "Bnr_gift_view". The custom
     * banner uses the stored "catName" instead, so category X logs "Bnr_DrkBluX_view".
     */
    fun trackBannerView(name: String) {
        if (name != "custom") learnViewModel.firebaseAnalytics.logEvent("Bnr_${name}_view",null)
        else learnViewModel.firebaseAnalytics.logEvent("Bnr_DrkBlu${learnViewModel.defaultPreferences.getString("catName", "")}_view",null)
    }

    /**
     * Decides whether the rating prompt may show. It needs more than one tracked checklist step,
     * no more done steps than tracked ones, an incomplete checklist, and both "user_level"
     * counters written (not -1). It also needs a content counter below 8 or a test counter below
     * 2. Content 3 with test 5 returns true; content 9 with test 4 returns false. activationStates
     * and prefs must be set, so this must not run before bindViews.
     */
    override fun shouldShowRatingPrompt(): Boolean {
        val selectedBannersCount = countSelectedBanners()
        return activationStates!!.size > 1
                && selectedBannersCount <= activationStates!!.size
                &&!isActivationComplete
                && prefs!!.getInt("content", -1) > -1
                && prefs!!.getInt("test", -1) > -1
                && (prefs!!.getInt("content", -1) < 8 || prefs!!.getInt("test", -1) < 2)
    }


    /**
     * Saves the checklist, then builds the exit bottom sheet. ExitDialogRunnable receives the
     * dialog and its views 500 ms later; the dialog is not shown here.
     */
    override fun showExitDialog() {
        if (!isAdded || activity == null || requireActivity() == null){
            return
        }
        CommonUtil.saveCachedData(requireActivity(), "get_started_block", Gson().toJson(activationItems))
        val dialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_activation, null)
        val tvSubmit = view.findViewById<TextView>(R.id.tvContentTitle)
        val tvCancel = view.findViewById<TextView>(R.id.tvContinue)
        val quit = view.findViewById<TextView>(R.id.tvQuit)
        val tvSubmitFeedback = view.findViewById<TextView>(R.id.tvGo)
        val message = view.findViewById<TextView>(R.id.tvMessage)

        Handler(Looper.getMainLooper()).postDelayed(ExitDialogRunnable(this@LearnFragmentNew, tvSubmit, message, tvSubmitFeedback, tvCancel, quit, dialog, view), 500)
    }


    /**
     * Requests the enrolled courses with progress. The loading placeholder is inflated only while
     * its stub still has a parent, because inflating a ViewStub twice throws. The request runs in
     * HomeViewModel's scope, and the answer reaches the courseEnrolled observer registered in
     * bindViews.
     */
    fun apiCallForEnrolledCourses() {
        if (!CommonUtil.isNetworkAvailable(requireActivity())) return
        if (binding.layoutEnrolledCourses.loadingStub.parent != null) binding.layoutEnrolledCourses.loadingStub.inflate()
        learnViewModel.viewModelScope.launch {
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(learnViewModel.userCacheManager!!.getUserId(), "UserId")
            builder.add(1, "ShowCourseProgress")
            builder.add(learnViewModel.userData?.getToken(), "token")
            val params = CommonParams(builder)
            Objects.toString(params.map)
            learnViewModel.getCourseEnrolled(params.map)
        }
    }

    /**
     * Asks for offline notifications with catId "0". offlineNotificationResponse delivers the
     * answer to the OfflineNotificationScheduler registered in bindViews.
     */
    fun fetchOfflineNotifications() {
        if (!CommonUtil.isNetworkAvailable(requireActivity())) return
        val builder = CommonParams.Builder()
        builder.add(learnViewModel.userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add("0", "catId")
        val params = CommonParams(builder)
        learnViewModel.getOfflineNotifications(params.map)
    }

    /**
     * Sends the recommend-scale rating with its text, as feedback type 1 with a fixed app-version
     * string. On HTTP 200 it stores "recommend_rating_given", so bindViews stops offering the
     * rating banner. The click event is logged even when offline, before the network check
     * returns.
     */
    fun submitCourseRating(rating: Int, feedback: String) {
        learnViewModel.firebaseAnalytics.logEvent("LearnScr_NPS_bnr_feedback", null)
        if (!CommonUtil.isNetworkAvailable(requireActivity())) return
        val builder = CommonParams.Builder()
        builder.add(learnViewModel.userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(rating, "rating")
        builder.add(feedback, "message")
        builder.add(1, "feedbacktype")
        builder.add("5.0.5_class5", "appversion")
        val params = CommonParams(builder)
        learnViewModel.saveUserRating(params.map)
        learnViewModel.saveRatingResponse.observe(viewLifecycleOwner) { response ->
            if (response.code() == 200) {
                learnViewModel.defaultPreferences.edit().putBoolean("recommend_rating_given", true).apply()
            }
        }
    }

    /**
     * Finds an unattempted test in the given course and opens it in TestActivity as a practice
     * test started from the get-started block. The request runs on the IO scheduler and results
     * arrive on the main thread. Failures are logged as "Er_atmptTest", pass through
     * TimeoutErrorMapper, and end in a retry dialog whose listener receives the same course id.
     */
    fun fetchUnattemptedTest(courseId: String?) {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(learnViewModel.userCacheManager!!.getToken(), "token")
        builder.add(courseId, "courseId")
        val params = CommonParams(builder)
        Objects.toString(params.map)

        val bundle = Bundle()
        bundle.putString("apiname", "getUnAttemptedTestWithCourseId")
        bundle.putString("userid", learnViewModel.userCacheManager!!.getUserId().toString() + "")
        learnViewModel.firebaseAnalytics.logEvent("UnAttemptedTestFragment", bundle)
        RestClient.getApiService().getUnAttemptedTestWithCourseId(params.map).doOnError { _ -> learnViewModel.firebaseAnalytics.logEvent("Er_atmptTest", null) }
            .onErrorResumeNext(TimeoutErrorMapper)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UnAttemptedTestModel> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(unAttemptedTestModel: UnAttemptedTestModel) {
                    // The answer may arrive after the fragment is detached, and an empty test list
                    // leaves nothing to open; both cases stop here.
                    if (!isAdded || unAttemptedTestModel.getTests().isNullOrEmpty()) return
                    // The first test decides the chapter of the practice test; its parent
                    // sub-course id is also kept in lastBannerKey.
                    val chapterId = (unAttemptedTestModel.getTests()[0] as Test).getParentSubCourseId()
                    lastBannerKey = chapterId
                    val intent = Intent(requireContext(), TestActivity::class.java)
                    intent.putExtra("bundleId", unAttemptedTestModel.getCurrentBundleId().toInt())
                    intent.putExtra(
                        "isActiveSubscriptionOfCourseID",
                        CommonUtil.isActiveSubscription(learnViewModel.userCacheManager!!, courseId)
                    )
                    intent.putExtra("ChapterIdPracticeTest", chapterId)
                    intent.putExtra("ChapterNamePracticeTest", (unAttemptedTestModel.getTests()[0] as Test).getChapterName())
                    intent.putExtra("isFromPracticeTest", true)
                    intent.putExtra("isFromGetStarted", true)
                    startActivity(intent)
                }

                override fun onError(e: Throwable) {
                    // The dialog needs an attached activity, so an error that arrives after detach
                    // is dropped.
                    if (isAdded) {
                        val commonDialog = CommonDialog2(requireActivity())
                        commonDialog.show(
                            getString(R.string.error),
                            "Something went wrong!\n Try again.",
                            getString(R.string.okay),
                            getString(R.string.cancel),
                            true,
                            RetryClickListener(this@LearnFragmentNew, courseId)
                        )
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Asks for the study time between the two dates; the streakDataForDatesResponse observer then
     * decides whether the seven-day popup shows.
     */
    fun fetchStreakData(startDate: String?, endDate: String?) {
        if (!CommonUtil.isNetworkAvailable(requireActivity())) return

        val builder = CommonParams.Builder()
        builder.add(learnViewModel.userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(startDate, "startDate")
        builder.add(endDate, "endDate")
        val params = CommonParams(builder)

        learnViewModel.getStreakDataForDates(params.map)
    }

    /**
     * Uses the same naming as trackBannerView, with the "_click" suffix.
     */
    fun trackBannerClick(name: String) {
        if (name != "custom") learnViewModel.firebaseAnalytics.logEvent("Bnr_${name}_click",null)
        else learnViewModel.firebaseAnalytics.logEvent("Bnr_DrkBlu${learnViewModel.defaultPreferences.getString("catName", "")}_click",null)
    }

    /**
     * Chooses which renewal notice to show. The subscriptions are sorted in place with
     * ItemComparator, then the infinity subscription of the enrolled category is tried first. An
     * end date flagged within 21 days starts a countdown; one within 60 days shows a prompt.
     * Otherwise the first subscription with a parseable end date decides the same way. userData
     * must be non-null; onResume calls this only when it has courses.
     */
    fun updateEnrolledBanner() {
        courseName = ""
        enrolledExpiryDate = ""
        if (learnViewModel.userData?.getSubscriptions() != null) {
            Collections.sort(learnViewModel.userData?.getSubscriptions(), ItemComparator())
        }

        val user = learnViewModel.userData!!
        // Despite the name, this holds the enrolled category id, which is what the catId
        // comparison below needs.
        val enrolledCatName = learnViewModel.catIdEnrolled

        // Look for an infinity subscription of the enrolled category
        var expiryDate: String? = null
        // The first infinity subscription whose category id matches wins; the sort above decides
        // which one that is when several match.
        for (item in user.getSubscriptions()) {
            if (item.getIsInfinity()) {
                if (item.getCatId().toString().equals(enrolledCatName, ignoreCase = true)) {
                    expiryDate = item.getEndDate()
                    break
                }
            }
        }

        // If not found, use the first subscription whose end date can be parsed
        if (expiryDate == null) {
            // Every branch ends in break, so only the first subscription with a parseable end date
            // is examined. Entries whose date does not parse are skipped by continue.
            for (item in learnViewModel.userData?.getSubscriptions()!!) {
                val expiryInfo = AnalyticsHelper.parseEndDate(item.getEndDate()) ?: continue
                if (expiryInfo.isIn21Days) {
                    if (!item.getIsInfinity()) {
                        this.enrolledExpiryDate = item.getId().toString()
                        this.courseName = item.getCatId().toString()
                    }
                    // For example, a non-infinity plan flagged within 21 days fills courseName and
                    // enrolledExpiryDate and starts the countdown with its time difference. An
                    // infinity plan starts the countdown but leaves both fields empty.
                    startRenewCountdown(expiryInfo.timeDiff)
                    break
                } else if (expiryInfo.isIn60Days) {
                    if (!item.getIsInfinity()) {
                        this.enrolledExpiryDate = item.getId().toString()
                        this.courseName = item.getCatId().toString()
                    }
                    showRenewAdPrompt()
                    break
                } else {
                    binding.renewLayout.visibility = View.GONE
                    break
                }
            }
            // Without an infinity match the method ends here; the code below handles the matched
            // infinity subscription.
            return
        }

        // Handle the expiry check for the selected expiry date
        val expiryInfo = AnalyticsHelper.parseEndDate(expiryDate)
        if (expiryInfo != null) {
            if (expiryInfo.isIn21Days) {
                startRenewCountdown(expiryInfo.timeDiff)
            } else {
                if (expiryInfo.isIn60Days) {
                    showRenewAdPrompt()
                } else {
                    // The infinity plan is too far from expiry, so another plan nearing its end
                    // may still get the notice; the same first-parseable rule applies.
                    binding.renewLayout.visibility = View.GONE
                    // Fall back to the first subscription whose end date can be parsed
                    for (item in learnViewModel.userData?.getSubscriptions()!!) {
                        val expiryInfoForCourse = AnalyticsHelper.parseEndDate(item.getEndDate()) ?: continue
                        if (expiryInfoForCourse.isIn21Days) {
                            if (!item.getIsInfinity()) {
                                enrolledExpiryDate = item.getId().toString()
                                courseName = item.getCatId().toString()
                            }
                            startRenewCountdown(expiryInfoForCourse.timeDiff)
                            break
                        } else if (expiryInfoForCourse.isIn60Days) {
                            if (!item.getIsInfinity()) {
                                enrolledExpiryDate = item.getId().toString()
                                courseName = item.getCatId().toString()
                            }
                            showRenewAdPrompt()
                            break
                        } else {
                            binding.renewLayout.visibility = View.GONE
                            break
                        }
                    }
                }
            }
        } else {
            binding.renewLayout.visibility = View.GONE
        }
    }

    /**
     * Returns the enrolled courses tagged with the given category, matching a course's category
     * name or any of its sub-category names, ignoring case. "all" returns enrolledCourses itself,
     * not a copy, so callers must not modify the result. A null name matches nothing. Courses keep
     * their first-seen order, with duplicates dropped by course id.
     */
    fun filterCoursesByCategory(selectedLanguage: String?): ArrayList<Course> {
        // 1. Special case: if "all", show all enrolled courses
        if (selectedLanguage.equals("all", ignoreCase = true)) {
            return enrolledCourses!!
        }
        val filtered = ArrayList<Course>()
        // 2. Keep courses whose category or a sub-category matches
        for (course in enrolledCourses!!) {
            if (course.getCategories() == null || course.getCategories().isEmpty()) continue
            for (hindiLang in course.getCategories()) {
                if (hindiLang.getName().equals(selectedLanguage, ignoreCase = true)) {
                    filtered.add(course)
                    // This break leaves the category loop, but the one below leaves only the
                    // sub-category loop. A course can therefore be added once per matching
                    // category. For example, a course with categories X (sub-category Y) and Y,
                    // filtered by Y, is added twice and deduplicated below.
                    break
                }
                // Also check the sub-categories
                hindiLang.getSubCategories()?.let { cats ->
                    for (cat in cats) {
                        if (cat.getName().equals(selectedLanguage, ignoreCase = true)) {
                            filtered.add(course)
                            break
                        }
                    }
                }
            }
        }
        // Remove duplicate courses
        val seen = HashSet<Any?>()
        val result = ArrayList<Course>()
        for (course in filtered) {
            if (seen.add(course.getCourseId())) {
                result.add(course)
            }
        }
        // The unique list is copied back into filtered, so the returned object is a fresh list.
        filtered.clear()
        filtered.addAll(result)
        return filtered
    }

    /**
     * Counts checklist keys stored as true in the default preferences. It reads preferences, not
     * the map's values, so a key set true only in activationStates (as the activation receiver
     * does) is not counted until its preference is written.
     */
    fun countSelectedBanners(): Int {
        var count = 0
        for (key in activationStates!!.keys) {
            if (learnViewModel.defaultPreferences!!.getBoolean(key, false)) {
                count++
            }
        }
        return count
    }

    /**
     * Like filterCoursesByCategory, but a course must also carry the subject as a sub-category.
     * With language "all", any category with that sub-category qualifies; otherwise the
     * sub-category must sit under the named category. With language A and subject S, a course
     * whose category A lists S qualifies, while one listing S only under category B does not.
     * Duplicates are removed by course id.
     */
    fun filterCoursesByCategoryAndSubject(
        language: String?,
        subject: String?
    ): ArrayList<Course> {
        val filtered = ArrayList<Course>()
        for (course in enrolledCourses!!) {
            if (course.getCategories() == null || course.getCategories().isEmpty()) continue
            for (hindiLang in course.getCategories()) {
                // If "all", match only the sub-category, else match both category and sub-category
                if (language.equals("all", ignoreCase = true)) {
                    hindiLang.getSubCategories()?.let { cats ->
                        for (cat in cats) {
                            if (cat.getName().equals(subject, ignoreCase = true)) {
                                filtered.add(course)
                                break
                            }
                        }
                    }
                } else {
                    if (
                        hindiLang.getName().equals(language, ignoreCase = true) &&
                        hindiLang.getSubCategories()?.any { it.getName().equals(subject, ignoreCase = true) } == true
                    ) {
                        filtered.add(course)
                    }
                }
            }
        }
        // Remove duplicate courses
        val seen = HashSet<Any?>()
        val result = ArrayList<Course>()
        for (course in filtered) {
            if (seen.add(course.getCourseId())) {
                result.add(course)
            }
        }
        filtered.clear()
        filtered.addAll(result)
        return filtered
    }




    private val activationIndexMap = HashMap<String, Int>()








    /**
     * Kept for onCreate and onDestroy, which register and unregister the broadcast receivers
     * against it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    /**
     * Hides the first infinity ad and clears its binding in HomeViewModel, so bindViews no longer
     * starts the offer countdown on it.
     */
    fun hideBindInfyAd1() {
        binding.infyAd1.visibility = View.GONE
        learnViewModel.bindInfyAd_1 = null
    }

    /**
     * Same for the second ad; the partner-courses observer treats a null bindInfyAd_2 as the ad
     * being absent.
     */
    fun hideBindInfyAd2() {
        binding.infyAd2.visibility = View.GONE
        learnViewModel.bindInfyAd_2 = null
    }


    /**
     * Shares the user's invite text. With no stored coupon code it first requests a coupon install
     * link, answered through CouponInstallLinkObserver. The old observer is removed first, so
     * repeated taps do not stack observers. Offline with no code, nothing happens. With a stored
     * code, the share chooser opens with the invite text and the code appended.
     */
    fun inviteFriend() {
        learnViewModel.firebaseAnalytics.logEvent("LearnScr_invite_friend_click", null)
        if (TextUtils.isEmpty(learnViewModel.defaultPreferences.getString("user_coupon_code", ""))) {
            if (CommonUtil.isNetworkAvailable(requireActivity())) {
                val builder = CommonParams.Builder()
                builder.add(learnViewModel.userCacheManager!!.token(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                val params = CommonParams(builder)
                learnViewModel.couponInstallLinkResponse.removeObservers(viewLifecycleOwner)
                learnViewModel.getUserSpecificCouponInstallLink(params.map)
                learnViewModel.couponInstallLinkResponse.observe(
                    viewLifecycleOwner,
                    CouponInstallLinkObserver(this)
                )
            }
        } else if (isAdded) {
            if (!TextUtils.isEmpty(
                    learnViewModel.defaultPreferences.getString("user_coupon_code", "")
                )
            ) {
                val giftText = "Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out:" + learnViewModel.defaultPreferences.getString(
                    "user_coupon_code",
                    ""
                )
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, giftText)
                startActivity(Intent.createChooser(shareIntent, "Share using"))
            } else {
                Toast.makeText(
                    activity,
                    R.string.something_went_wrong,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Offline source of enrolled courses. The cached course rows, plus the category and
     * segregation lists saved as JSON under "CAT_ARRAYLIST" and "CAT_SEG_DATA", are combined into
     * a CourseDictionary. It is posted to courseEnrolled, so one observer handles network and
     * cached results alike.
     */
    private fun loadEnrolledCourseFromDB() {
        discussTabViewModel!!.loadCoursesFromDb("enrolled_courses")
        discussTabViewModel!!.coursesFromDb.observe(viewLifecycleOwner) { courses ->
                val courseList = courses as ArrayList<Course>?
                val courseResp = CourseDictionary()
                courseResp.setCourses(courseList)
                val catofInterst: ArrayList<CourseDictionary.UserCategoriesOfInterest?>? = Gson().fromJson(
                    learnViewModel.defaultPreferences.getString(
                        "CAT_ARRAYLIST",
                        ""
                    ), object : TypeToken<ArrayList<CourseDictionary.UserCategoriesOfInterest?>?>() {
                    }.type
                )
                courseResp.setCatOfInterest(catofInterst)
                val catSegData: ArrayList<CourseDictionary.CatSegrationData?>? =
                    Gson().fromJson(
                        learnViewModel.defaultPreferences.getString(
                            "CAT_SEG_DATA",
                            ""
                        ), object : TypeToken<ArrayList<CourseDictionary.CatSegrationData?>?>() {
                        }.type
                    )
                courseResp.setCatSegData(catSegData)
                learnViewModel.courseEnrolled.value = courseResp
        }
    }

    /**
     * Handles a tap on the get-started step of type id at position index. Doc and video steps open
     * a sheet of up to five recommendations from contentList, or open a suitable course's doc or
     * video list when there are none. The test step opens the practice-test sheet and the course
     * step lists the enrolled courses. The dynamic-test and explore steps start activities. The
     * checklist is then cached and the popup view logged.
     */
    fun showRecommendedSheet(id: Int, index: Int) {
        if (activity == null || !isAdded) return
        val bottomSheetDialog = BottomSheetDialog(requireActivity())

        var proceed = true
        // isEnrolled starts false. Branches that fill the sheet set it true; the dynamic-test
        // branch also sets it but clears proceed.
        isEnrolled = false
        val inflate =
            LayoutInflater.from(activity).inflate(R.layout.dialog_recommended_list, null)
        val tvHeader: TextView = inflate.findViewById<TextView>(R.id.tvHeader)!!
        val rvRecommendedList: RecyclerView = inflate.findViewById<RecyclerView>(R.id.rvRecommendedList)!!
        rvRecommendedList.layoutManager = LinearLayoutManager(activity)

        val tempList = contentList
        var eventString = ""
        when (id) {
            1 -> {

                val bundle = Bundle()
                bundle.putString("catName", learnViewModel.catNameEnrolled)
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_doc_click",
                    bundle
                )
                eventString = "document"


                isEnrolled = true
                tvHeader.text = "Recommended docs for you"
                val docsVideoList: MutableList<Content> = java.util.ArrayList()
                for (content in tempList) {
                    // Types "t" and "p" count as docs here, while the video branch uses "c" and
                    // "v". subList with min keeps at most five: eight docs give five, three give
                    // three.
                    if (!TextUtils.isEmpty(content!!.type())) {
                        if (content.type().equals("t", true) || content.type()
                                .equals("p", true)
                        ) { //docs
                            docsVideoList.add(content)
                        }
                    }
                }
                val limitedList: List<Content> =
                    ArrayList<Content>(docsVideoList.subList(0, min(docsVideoList.size, 5)))

                if (limitedList.size == 0) {
                    isEnrolled = false
                    // Whether any bundle id in the cached user data equals the first enrolled
                    // course id; the result is passed on as the active-subscription flag. An empty
                    // enrolledCourses makes the index throw, and the catch turns that into false.
                    val anyCourseWithCategory = try {
                        if (learnViewModel.userCacheManager!!.userData() != null && learnViewModel.userCacheManager!!.loggedIn()) {
                            categoryList = learnViewModel.userCacheManager!!.userData()!!
                                .bundleIds()
                            var foundCourse = false
                            for (i in 0 until categoryList!!.size) {
                                if (categoryList!![i].bundleId()
                                        .toString().equals(
                                            enrolledCourses!![0].courseId(),
                                            true
                                        )
                                ) {
                                    foundCourse = true
                                    break
                                }
                            }
                            foundCourse
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        e.message
                        false
                    }
                    if (enrolledCourses != null && enrolledCourses!!.size > 0) {
                        // From API 24 only courses with at least one doc are kept, and the first
                        // of them opens. Older versions skip the filter and open the first
                        // enrolled course.
                        val courses: List<Course> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            enrolledCourses!!.stream().filter { course -> course.docCount() > 0 }
                                    .collect(Collectors.toList())
                        } else {
                            val courseList: MutableList<Course> =
                                ArrayList()
                            courseList.addAll(enrolledCourses!!)
                            courseList
                        }
                        if (courses.size > 0) {
                            startActivity(
                                Intent(requireContext(), HeaderSingleViewActivity::class.java)
                                    .putExtra("courseID", courses[0].courseId())
                                    .putExtra("Title", courses[0].title())
                                    .putExtra("TYPE", "DOC")
                                    .putExtra("SubTitle","All Docs")
                                    .putExtra(
                                        "isActiveSubscriptionOfCourseID",
                                        anyCourseWithCategory
                                    )
                            )
                        }
                    }
                } else {
                    isEnrolled = true
                    if (limitedList.size >= 4) {
                        limitedList[3].title()
                    }
                    if (activity != null) {
                        val adapter = RecommendedListAdapter(
                            activity,
                            RecommendedDocsListener(
                                this, bottomSheetDialog, limitedList,
                                index
                            ),
                            limitedList
                        )
                        rvRecommendedList.adapter = adapter
                    }
                }
            }
            2 -> {
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_test_click",
                    null
                )
                // The test step uses its own sheet, shown right away. The bottomSheetDialog built
                // above stays hidden because isEnrolled remains false in this branch.
                val attemptedTest = BottomSheetDialog(
                    requireActivity(),
                    R.style.AppBottomSheetDialogTheme2
                )
                val sheetView = LayoutInflater.from(activity).inflate(
                    R.layout.bsd_attempt_a_practice_test, null
                )
                attemptedTest.setContentView(sheetView)
                attemptedTest.show()
                attemptedTest.setOnDismissListener(SheetDismissListener(this))
                val rvEnrolledCourses2: RecyclerView =
                    sheetView.findViewById<RecyclerView>(R.id.rvEnrolledCourses2)!!

                // A second sheet, built but not shown here, with its empty state hidden and no top
                // margin. It goes to EnrolledCourseSheetListener together with the practice-test
                // sheet.
                val sheetBinding = BsdBinding.inflate(
                    layoutInflater
                )
                val enrolledSheet = BottomSheetDialog(
                    requireActivity()
                )
                enrolledSheet.setContentView(sheetBinding.root)
                sheetBinding.emptyState.visibility = View.GONE
                val margins = (sheetBinding.contentLayout.layoutParams as LinearLayout.LayoutParams)
                margins.topMargin = 0
                sheetBinding.contentLayout.layoutParams = margins
                val courseAdapter = AttemptedTestAdapter(
                    activity, enrolledCourses, "",
                    EnrolledCourseSheetListener(
                        sheetBinding,
                        enrolledSheet,
                        this,
                        attemptedTest
                    )
                )
                rvEnrolledCourses2.adapter = courseAdapter
                courseAdapter.isPracticeTest = true
                rvEnrolledCourses2.layoutManager = LinearLayoutManager(activity)
                attemptedTest.show()
                // move the clicked item to the second-last position
                var getStartedItem: GetStartedItem? = GetStartedItem()
                getStartedItem = activationItems[index]
                activationItems.removeAt(index)
                // With five steps and index 1, removing leaves four, and inserting at 4 - 1 = 3
                // puts the step at position 3 of five, just before the last. With a single step
                // the insert index would be -1, which throws.
                activationItems.add(activationItems.size - 1, getStartedItem)
            }
            3 -> {

                val bundle = Bundle()
                bundle.putString("catName", learnViewModel.catNameEnrolled)
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_video_click",
                    bundle
                )
                eventString = "video"

                tvHeader.text = "Recommended videos for you"
                val docsVideoList: MutableList<Content> = java.util.ArrayList()
                for (content in tempList) {
                    if (!TextUtils.isEmpty(content!!.type())) {
                        if (content.type().equals("c", true) || content.type()
                                .equals("v", true)
                        ) { //videos
                            docsVideoList.add(content)
                        }
                    }
                }
                val limitedList: List<Content> =
                    ArrayList<Content>(docsVideoList.subList(0, min(docsVideoList.size, 5)))

                if (limitedList.size == 0) {
                    isEnrolled = false
                    val anyCourseWithCategory = try {
                        if (learnViewModel.userCacheManager!!.userData() != null && learnViewModel.userCacheManager!!.loggedIn()) {
                            categoryList = learnViewModel.userCacheManager!!.userData()!!
                                .bundleIds()
                            var foundCourse = false
                            for (i in 0 until categoryList!!.size) {
                                if (categoryList!![i].bundleId()
                                        .toString().equals(
                                            enrolledCourses!![0].courseId(),
                                            true
                                        )
                                ) {
                                    foundCourse = true
                                    break
                                }
                            }
                            foundCourse
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        e.message
                        false
                    }
                    if (enrolledCourses != null && enrolledCourses!!.size > 0) {
                        val courses: List<Course> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            enrolledCourses!!.stream().filter { course -> course.videoCount() > 0 }
                                    .collect(Collectors.toList())
                        } else {
                            val courseList: MutableList<Course> =
                                java.util.ArrayList()
                            courseList.addAll(enrolledCourses!!)
                            courseList
                        }
                        // Among the first five courses that have videos, the one with the most
                        // videos opens. maxByOrNull returns null for an empty list, and then
                        // nothing opens.
                        val filtered = courses.take(5)
                        val course = filtered.maxByOrNull { it.videoCount() }

                        if (course != null) {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    HeaderSingleViewActivity::class.java
                                )
                                    .putExtra("courseID", course.courseId())
                                    .putExtra(
                                        "Title",
                                        course.title()
                                    )
                                    .putExtra("TYPE", "VIDEO")
                                    .putExtra("SubTitle","All Videos")
                                    .putExtra(
                                        "isActiveSubscriptionOfCourseID",
                                        anyCourseWithCategory
                                    )
                            )
                        }
                    }
                } else {

                    isEnrolled = true
                    val adapter = RecommendedListAdapter(
                        activity,
                        RecommendedVideosListener(
                            this, bottomSheetDialog, limitedList,
                            index
                        ),
                        limitedList
                    )
                    rvRecommendedList.adapter = adapter
                }
            }
            4 -> {
                proceed = true

                val bundle = Bundle()
                bundle.putString("catName", learnViewModel.catNameEnrolled)
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_course_click",
                    bundle
                )
                eventString = "Course"

                isEnrolled = true
                // The sheet reuses the current title of the checklist header.
                tvHeader.text = binding.activationHeader.titleText.text
                val enrolledCoursesAdapter = PartnerCoursesAdapter(
                    requireActivity(),
                    "Recommended",
                    enrolledCourses,
                    CourseRecommendListener(bottomSheetDialog, this,index)
                )
                rvRecommendedList.adapter = enrolledCoursesAdapter

            }

            // This step has no sheet: proceed is cleared, DynamicPopularTestActivity opens, and
            // the step moves to the second-last position as in the test branch.
            5 -> {
                proceed = false
                isEnrolled = true
                startActivity(
                    Intent(activity, DynamicPopularTestActivity::class.java)
                )
                //open dynamic practice test
                val getStartedItem1 = activationItems[index]!!
                activationItems.removeAt(index)
                val idx2: Int = activationItems.size - 1
                activationItems.add(idx2, getStartedItem1)
            }

            6 -> {
                isEnrolled = false

                val bundle = Bundle()
                bundle.putString("catName", learnViewModel.catNameEnrolled)
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_explore_course_click",
                    bundle
                )

                tvHeader.text = binding.activationHeader.titleText.text
                val bundle2 = Bundle()
                bundle2.putBoolean("default_selection", false)
                bundle2.putBoolean("show_all_courses", true)
                bundle2.putBoolean("show_category_courses", true)
                val courseList = Intent(activity, JoinNewCourseActivity::class.java)
                courseList.putExtras(bundle2)
                startActivity(courseList)
                // The explore step is marked done in both activationStates and preferences, so
                // countSelectedBanners counts it at once. isEnrolled stays false, so no sheet
                // opens.
                activationStates!!["user_activation_explore_course"] = true
                learnViewModel.defaultPreferences.edit()
                    .putBoolean("user_activation_explore_course", true).apply()

                eventString = "Explore Course"
            }
        }

        // Caches the reordered list under the key that bindViews loads through
        // discussTabViewModel.loadBlock; showExitDialog writes the same key.
        CommonUtil.saveCachedData(
            requireActivity(),
            "get_started_block", Gson().toJson(activationItems)
        )

        val checklistBundle = Bundle()
        checklistBundle.putString("type", eventString)
        learnViewModel.firebaseAnalytics.logEvent(
            "act_checklist_popup_view",
            checklistBundle
        )



        bottomSheetDialog.setContentView(inflate)
        // The sheet shows only while the activity is alive, because showing a window on a
        // finishing activity can throw; the catch only prints the stack trace.
        try {
            if (activity != null) {
                if (!requireActivity().isFinishing && !requireActivity().isDestroyed && proceed && isEnrolled) {
                    bottomSheetDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fades the checklist header content out, runs MainThreadRunnable with pos at 120 ms, then
     * fades it in over 150 ms after a 120 ms delay. The timeline is a fade-out from 0 to 100 ms,
     * the update at 120 ms, and the fade-in until 270 ms. The fade-out runs only up to API 33;
     * above that only the delayed fade-in plays.
     */
    fun fadeContentThenSelect(
        pos: Int
    ) {
        if (!isAdded) return
        // 1. Create an AnimatorSet to manage the sequence (Fade Out -> Delay -> Fade In)
        val animatorSet = AnimatorSet()

        // 2. Fade Out (Alpha 1f to 0f)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            val fadeOut =
                ObjectAnimator.ofFloat(
                    binding.activationHeader.contentView,
                    "alpha",
                    1f,
                    0f
                )
            fadeOut.duration = 100
            fadeOut.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.play(fadeOut)
            animatorSet.start()
        }

        // 3. Schedule the Data Logic (The Selection Update)
        // Runs after 120ms, once the fade out has finished
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(MainThreadRunnable(this, pos), 120)

        // 4. Fade In (Alpha 0f to 1f)
        // Delayed by 120ms so it follows the selection update.
        val fadeIn = ObjectAnimator.ofFloat(
            binding.activationHeader.contentView,
            "alpha",
            0f,
            1f
        )
        fadeIn.startDelay = 120 // Start fading in right after content updates
        fadeIn.duration = 150
        fadeIn.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(fadeIn)

        // 5. Start the visual sequence
        animatorSet.start()
    }






    /**
     * Position handed to fadeContentThenSelect when the filter icon is tapped.
     */
    var scrollPosition =0
    /**
     * Time of the last accepted tap on the streak card or the how-to-improve option; taps within
     * one second of it are ignored. Taps at 0 ms and 600 ms open one sheet, and a third tap at
     * 1500 ms opens another. Both options share this value.
     */
    var bannerStartTime: Long = 0
    var lastSearchQuery: String? = null
    /**
     * Read by the view-more handler to choose between the list expansion and the grid expansion.
     */
    var isCourseLoaded = false
    /**
     * True while the chip row starts with the added "All Courses" entry. It decides whether the
     * categories are written to "CAT_ARRAYLIST" before course screens open, and how a chip
     * position maps to a category.
     */
    var hasAllCoursesCategory = false

    // Routes each tapped view of the learn screen to its action.
    override fun onClick(view: View) {
        when (view.id) {
            ResourceIds.ivFilter -> {
                learnViewModel.firebaseAnalytics?.logEvent("learnScr_sub_filter_icon_click",null)
                fadeContentThenSelect(scrollPosition)
            }

            // Thanks the user for liking night mode, centres the message, and removes the whole
            // card 1200 ms later.
            ResourceIds.tvNightModeYes -> {
                binding.learnContent.tvNightModeYes.visibility = View.GONE
                binding.learnContent.tvNightModeNo.visibility = View.GONE
                binding.learnContent.tvNightModeMessage.text = getString(AppResourceIds.thankyou_for_feedback)
                val params = binding.learnContent.tvNightModeMessage.layoutParams
                (params as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.CENTER_HORIZONTAL
                )
                binding.learnContent.tvNightModeMessage.layoutParams = params
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.learnContent.cvDayNightMode.visibility = View.GONE
                }, 1200)
            }

            // A no answer offers a bottom sheet that opens the system display settings.
            ResourceIds.tvNightModeNo -> {
                val bindingSwitchDayMode = BottomSheetSwitchDayModeBinding.inflate(layoutInflater)
                val mBottomSheetDialog = BottomSheetDialog(
                    requireActivity(), ThemeIds.AppBottomSheetDialogTheme3
                )
                mBottomSheetDialog.setContentView(bindingSwitchDayMode.root)
                bindingSwitchDayMode.tvChangeMode.setOnClickListener {
                    requireActivity().startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS))
                }

                bindingSwitchDayMode.tvCancel.setOnClickListener {
                    mBottomSheetDialog.dismiss()
                }
                mBottomSheetDialog.show()
            }

            // Copies the invite text with the stored coupon code to the clipboard;
            // showShareEarnBanner starts the fetch that stores that code.
            ResourceIds.tvCopyCode -> {
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_referEarn_copy_click",null)
                val text =
                    "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out:" +
                            learnViewModel.defaultPreferences.getString("user_coupon_code", "")
                val clipboard = ContextCompat.getSystemService(
                    requireActivity(), ClipboardManager::class.java
                )
                val clip = ClipData.newPlainText("label", text)
                clipboard!!.setPrimaryClip((clip))
                ContentLauncher.showToast(requireActivity(), "Copied")
            }

            ResourceIds.tvShareCode -> {
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_referEarn_share_click",null)
                inviteFriend()
            }

            // Writes the enrolled courses, and the category list when the All chip exists, to the
            // default preferences as JSON before opening RecommendedDocActivity. Offline, it
            // returns early.
            ResourceIds.tvDocVid -> {
                if (!isAdded) return
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                learnViewModel.firebaseAnalytics?.logEvent("LearnScr_header_docsVid_click",null)
                val docIntent = Intent(activity, RecommendedDocActivity::class.java)
                val courseArray = enrolledCourses
                if (courseArray != null) {
                    learnViewModel.defaultPreferences?.edit()
                        ?.putString("enrolled_course", Gson().toJson(courseArray))?.apply()
                }
                val categories = userCategories
                if (categories != null && hasAllCoursesCategory) {
                    learnViewModel.defaultPreferences?.edit()
                        ?.putString("CAT_ARRAYLIST", Gson().toJson(categories))?.apply()
                }
                startActivity(docIntent)
            }

            // Like the docs entry, but opens RecommendedCourseActivity and writes only the
            // category list.
            ResourceIds.tvCourse -> {
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_header_courses_click",null)
                val courseIntent = Intent(activity, RecommendedCourseActivity::class.java)
                if (hasAllCoursesCategory == true) {
                    learnViewModel.defaultPreferences?.edit()
                        ?.putString("CAT_ARRAYLIST", Gson().toJson(userCategories))?.apply()
                }
                startActivity(courseIntent)
            }

            // Expands the course section. In list mode every course becomes visible, and index 8
            // is marked expanded when there are more than eight courses. In grid mode every
            // section shows and the last five rows are refreshed; with eight sections those are
            // rows 3 to 7. Either way the view-more button gives way to view-all.
            ResourceIds.cvViewMore1 -> {
                var size = 0
                if (isCourseLoaded) {
                    if (userCategories != null && userCategories!!.isEmpty()) {
                        size = learnViewModel.enrolledFilterCourse.value?.size ?: 0
                        if (size > 8) {
                            learnViewModel.enrolledFilterCourse.value?.get(8)?.setExpanded(true)
                        }
                        binding.learnContent.cvViewMore1.visibility = View.GONE
                        binding.learnContent.cvViewAll1.visibility = View.VISIBLE
                        checklistAdapter?.visibleCount = (learnViewModel.enrolledFilterCourse.value?.size ?: 0)
                        checklistAdapter?.notifyDataSetChanged()
                    } else {
                        if (bannerPagerAdapter2 != null) {
                            if (learnViewModel.gridCourseList!!.size > 0) {
                                binding.learnContent.cvViewMore1.visibility = View.GONE
                                binding.learnContent.cvViewAll1.visibility = View.VISIBLE
                                bannerPagerAdapter2?.visibleCount = (learnViewModel.gridCourseList!!.size)
                                bannerPagerAdapter2?.notifyItemRangeChanged(
                                    learnViewModel.gridCourseList!!.size - 5,
                                    5
                                )
                            }
                        }
                    }
                } else {
                    val courses = learnViewModel.enrolledFilterCourse.value
                    if (courses != null) {
                        if (courses.size > 8) {
                            courses[8].setExpanded(true)
                        }
                        binding.learnContent.cvViewMore1.visibility = View.GONE
                        binding.learnContent.cvViewAll1.visibility = View.VISIBLE
                        checklistAdapter!!.visibleCount = (courses.size)
                        checklistAdapter!!.notifyDataSetChanged()
                    }
                }
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_view_more_courses", null)
            }

            // Switches between list and grid with the same fade timing as fadeContentThenSelect.
            // If the stored preference is 2 (grid), it becomes 1 and the list is built. Otherwise
            // refreshCourseGrid builds the grid and stores 2 itself.
            ResourceIds.ivGridToggle -> {
                if (!isAdded) return
                val animatorSet = AnimatorSet()
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    val fadeOut = ObjectAnimator.ofFloat(binding.learnContent.coursesContainer, "alpha", 1f, 0f)
                    fadeOut.duration = 100
                    fadeOut.interpolator = AccelerateDecelerateInterpolator()
                    animatorSet.play(fadeOut)
                    animatorSet.start()
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.learnContent.bannerPagerLayout.visibility = View.VISIBLE
                    binding.learnContent.llSections.visibility = View.GONE
                    // List and grid take turns; the one built becomes the preferred view.
                    if (learnViewModel.defaultPreferences.getInt("prefferedView", 1) == 2) {
                        learnViewModel.defaultPreferences.edit().putInt("prefferedView", 1).apply()
                        updateCourseList()
                    } else {
                        refreshCourseGrid()
                    }
                }, 120)
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    val fadeIn = ObjectAnimator.ofFloat(binding.learnContent.coursesContainer, "alpha", 0f, 1f)
                    fadeIn.startDelay = 100
                    fadeIn.duration = 150
                    fadeIn.interpolator = AccelerateDecelerateInterpolator()
                    animatorSet.play(fadeIn)
                    animatorSet.start()
                }
            }


            ResourceIds.tvViewAllRecent -> {
                learnViewModel.firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_viewAll",null)
                val intent = Intent(requireActivity(), StudyActivity::class.java)
                startActivity(intent)
            }

            ResourceIds.tvViewAllRecent1 -> {
                learnViewModel.firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_viewAll",null)
                val intent = Intent(requireActivity(), StudyActivity::class.java)
                startActivity(intent)
            }

            // Opens the streak sheet at most once per second, through bannerStartTime.
            ResourceIds.streakProgress -> {
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }

                val currentTime = System.currentTimeMillis()
                if (currentTime - bannerStartTime > 1000) {
                    bannerStartTime = currentTime
                    learnViewModel.firebaseAnalytics?.logEvent("LearnScr_streaks_click",null)
                    MyStreakBottomSheet().show(childFragmentManager, "MyStreakBottomSheet")
                }
            }

            ResourceIds.cvShareWithFriends -> {
                if (isAdded) {
                    learnViewModel.firebaseAnalytics.logEvent("LearnScr_share_and_earn",null)
                    ReferEarnBottomSheet().show(childFragmentManager, "ReferEarn")
                }
            }

            // Asks for a feedback survey link, sending the user's email and subscription state.
            // FeedbackCallback receives the answer along with the parameters as text.
            ResourceIds.cvStartSurvey -> {
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                trackBannerClick(getString(AppResourceIds.start_survey))
                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(learnViewModel.userCacheManager!!.getToken(), "token")
                builder.add(learnViewModel.userCacheManager!!.getUser()!!.getEmail(), "emailId")
                builder.add(learnViewModel.getUserData()?.isSubscribed(), "isSubscribed")
                val params: CommonParams = CommonParams(builder)
                val callFeedbackLink =
                    RestClient.getApiService().getFeedBackLink(params.map)
                callFeedbackLink.enqueue(
                    FeedbackCallback(
                        this, activity, params.toString()
                    )
                )


            }

            ResourceIds.cvSpeakToExperts -> {
               learnViewModel.firebaseAnalytics.logEvent("LearnScr_schedule_call_banner",null)
                showBottomSheet()

              }

            // Opens the subscription screen with the gift dialog requested. A Bundle keeps the
            // last value written for a key, so "source" ends as the pricing-tab value.
            ResourceIds.llGiftBanner -> {
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                } else {
                    trackBannerClick(getString(AppResourceIds.gift_valmerix_infinity))
                    learnViewModel.firebaseAnalytics.logEvent("LearnScr_gift_bnr_click",null)
                    val extras = Bundle()
                    extras.putString("catId", learnViewModel.catIdEnrolled)
                    extras.putString("catName", learnViewModel.catNameEnrolled)
                    extras.putString("courseId", "0")
                    extras.putBoolean("shouldOpenGiftDialog", true)
                    extras.putString("courseId", "0")
                    extras.putString("source", "Test limit popup")
                    extras.putString("ad_text", "Maximum test attempt limit reached")
                    extras.putInt("bundleId", 0)
                    extras.putBoolean("isInfinity", learnViewModel.getUserData()?.isSubscribed ?: false)
                    extras.putString("source", "StudyHub Pricing Learn Tab")
                    val subscriptionIntent =
                        Intent(activity, SubscriptionInfinityScreen::class.java)
                    subscriptionIntent.putExtras(extras)
                    startActivity(subscriptionIntent)
                }
            }

            // Shows the website promo in a dialog whose transparent background is inset 70 px on
            // every side.
            ResourceIds.lWebsitePromo -> {
                if (!isAdded) return
                val websiteBinding: WebsiteDialogBinding =
                    WebsiteDialogBinding.bind((LayoutInflater.from(requireActivity())).inflate(
                        LayoutIds.website_dialog, null, false
                    ))
                val dialog =
                    AlertDialog.Builder(context).setView(websiteBinding.root)
                        .create()
                if (isAdded) {
                    if (dialog.window != null) {
                        val inset =
                            InsetDrawable(ColorDrawable(Color.TRANSPARENT), 70)
                        dialog.window!!.setBackgroundDrawable(inset)
                    }
                    learnViewModel.firebaseAnalytics.logEvent("LearnScr_websitebnr_popup_view",null)
                    dialog.show()
                }
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_website_pr_click", null)
            }

            // Debounced like the streak card, through the same bannerStartTime.
            ResourceIds.cvHowToImprove -> {
                val currentTime = System.currentTimeMillis()
                if (currentTime - bannerStartTime > 1000) {
                    bannerStartTime = currentTime
                    learnViewModel.firebaseAnalytics.logEvent("LearnScr_otherOpt_howImprove",null)
                    showHowToImproveDialog()
                }
            }

            // Opens JoinNewCourseActivity through the context kept by onAttach, with all courses
            // and category courses shown and nothing preselected.
            ResourceIds.cvUnAttemptedTest -> {
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_otherOpt_explore",null)
                val extras = Bundle()
                extras.putBoolean("isOpenedFromExplore", true)
                extras.putBoolean("default_selection", false)
                extras.putBoolean("show_all_courses", true)
                extras.putBoolean("show_category_courses", true)
                appContext!!.startActivity(
                    Intent(appContext, JoinNewCourseActivity::class.java).putExtras(
                        extras
                    )
                )
            }

            ResourceIds.cvScheduleCall -> {
                learnViewModel.firebaseAnalytics.logEvent("ScheduleCall_Learn",null)
                showBottomSheet()
            }

            // Every infinity-section view leads to the same payment screen for the enrolled
            // category.
            ResourceIds.lldropDownsMainTitle,
            ResourceIds.tvUpgrade1,
            ResourceIds.llUpgrade2,
            ResourceIds.tv1, ResourceIds.tv2,ResourceIds.tv3, ResourceIds.tv4,ResourceIds.tv5,
            ResourceIds.tv6, ResourceIds.tv7,ResourceIds.tv8, ResourceIds.tv9 -> {
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_about_infinity_section_view",null)
                val extras = Bundle()
                extras.putString("catId", learnViewModel.catIdEnrolled)
                extras.putString("catName", learnViewModel.catNameEnrolled)
                extras.putString("courseId", "0")
                extras.putString("source", "StudyHub Pricing Learn Tab")
                val infIntent = Intent(activity, PaymentBaseActivity::class.java)
                infIntent.putExtras(extras)
                startActivity(infIntent)
            }

            // Opens the same payment screen and asks it to open its coupon dialog right away.
            ResourceIds.llApplyCoupon -> {// apply coupon directly
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_AbtInf_applyCoupon", null)
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                val extras = Bundle()
                extras.putString("catId", learnViewModel.catIdEnrolled)
                extras.putString("catName", learnViewModel.catNameEnrolled)
                extras.putString("courseId", "0")
                extras.putBoolean("shouldOpenApplyCouponDialog", true)
                extras.putString("source", "StudyHub Pricing Learn Tab")
                val couponIntent = Intent(activity, PaymentBaseActivity::class.java)
                couponIntent.putExtras(extras)
                startActivity(couponIntent)
            }

            // A selected chip name containing "all" in any case opens the recommended courses;
            // otherwise CategoryCourseActivity opens for the selected chip. Without an All chip it
            // uses the stored category instead. The selected position indexes userCategories
            // including its "All Courses" entry at 0, and a position past the end sends no
            // category. bannerPagerAdapter must exist, which bindViews ensures.
            ResourceIds.cvViewAll1 -> {
                if ( checklistAdapter!=null&& (checklistAdapter?.selectedCatName?.contains("all",true) == true)) {
                    learnViewModel.firebaseAnalytics.logEvent("LearnScr_explore_all_click", null)
                    if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                        androidx.appcompat.widget.j.C(requireActivity())
                        return
                    }
                    val courseIntent = Intent(activity, RecommendedCourseActivity::class.java)
                    if (hasAllCoursesCategory) {
                        learnViewModel.defaultPreferences?.edit()
                            ?.putString("CAT_ARRAYLIST", Gson().toJson(userCategories))
                            ?.apply()
                    }
                    startActivity(courseIntent)
                } else {
                    val selectedPosition = bannerPagerAdapter?.selectedPosition!!
                    val b = Bundle()
                    if (!hasAllCoursesCategory) {
                        b.putString("catId", learnViewModel.defaultPreferences.getString("catId", "0"))
                        b.putString("catName", learnViewModel.defaultPreferences.getString("catName", "0"))
                    } else {
                        if (userCategories != null && selectedPosition < userCategories!!.size) {
                            b.putString(
                                "catId", userCategories!![selectedPosition].getCatId().toString()
                            )
                            b.putString(
                                "catName",
                                userCategories!![selectedPosition].getCatName()
                            )
                        }
                    }

                    val intents = Intent(activity, CategoryCourseActivity::class.java)
                    intents.putExtras(b)
                    startActivity(intents)
                }
            }

            ResourceIds.llGiftBanner -> {
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_gift_bnr_click",null)
                val extras = Bundle()
                extras.putString("catId", learnViewModel.catIdEnrolled)
                extras.putString("catName", learnViewModel.catNameEnrolled)
                extras.putString("courseId", "0")
                extras.putBoolean("shouldOpenGiftDialog", true)
                extras.putString("courseId", "0")
                extras.putString("source", "Test limit popup")
                extras.putString("ad_text", "Maximum test attempt limit reached")
                extras.putInt("bundleId", 0)
                extras.putBoolean("isInfinity", learnViewModel.getUserData()?.isSubscribed ?: false)
                extras.putString("source", "StudyHub Pricing Learn Tab")
                val subscriptionIntent =
                    Intent(activity, SubscriptionInfinityScreen::class.java)
                subscriptionIntent.putExtras(extras)
                startActivity(subscriptionIntent)
            }

            ResourceIds.tvRefer -> {
                inviteFriend()
            }


            ResourceIds.streakActivation -> {
                if (!CommonUtil.isNetworkAvailable(requireActivity())) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                learnViewModel.firebaseAnalytics.logEvent("Act_streaks_click",null)
                val streakIntent = Intent(activity, StreakDetailActivityNew::class.java)
                startActivity(streakIntent)
            }

            // Opens the plans with emoney applied, the stored "payment_invite_token" as invite
            // code, and the emoney message as ad text.
            ResourceIds.viewPlans -> {
                lastSearchQuery =
                    learnViewModel.defaultPreferences.getString("payment_invite_token", "")
                val extras = Bundle()
                extras.putString("catId", learnViewModel.catIdEnrolled)
                extras.putString("catName", learnViewModel.catNameEnrolled)
                extras.putString("courseId", "0")
                extras.putString("source", "Learn Tab StudyHub Money")
                extras.putString(
                    "ad_text",
                    learnViewModel.bindEmoney?.tvEmoneyMessage?.text?.toString()
                )
                extras.putBoolean("apply_emoney", true)
                extras.putString("inviteCode", lastSearchQuery)
                extras.putInt("selectedPlan", 0)
                extras.putBoolean("banner", true)
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_PW_bnr_plans_click",null)
                Log.d("coupon_applied", "onClick: $lastSearchQuery")
                val payemoneyIntent = Intent(activity, PaymentBaseActivity::class.java)
                payemoneyIntent.putExtras(extras)
                startActivity(payemoneyIntent)
            }

            // Same as viewPlans but with a fixed invite code; the log line prints the stored
            // token, not the code that is sent.
            ResourceIds.apply_text -> {
                lastSearchQuery =
                    learnViewModel.defaultPreferences.getString("payment_invite_token", "")
                val extras = Bundle()
                extras.putString("catId", learnViewModel.catIdEnrolled)
                extras.putString("catName", learnViewModel.catNameEnrolled)
                extras.putString("courseId", "0")
                extras.putString("source", "Learn Tab StudyHub Money")
                extras.putString(
                    "ad_text",
                    learnViewModel.bindEmoney?.tvEmoneyMessage?.text?.toString()
                )
                extras.putBoolean("apply_emoney", true)
                extras.putString("inviteCode", "STUDYHUB200")
                extras.putInt("selectedPlan", 0)
                extras.putBoolean("banner", true)
                Log.d("coupon_applied", "onClick: $lastSearchQuery")
                val payemoneyIntent = Intent(activity, PaymentBaseActivity::class.java)
                payemoneyIntent.putExtras(extras)
                startActivity(payemoneyIntent)
            }

            // Same as viewPlans, without the "banner" extra.
            ResourceIds.buyNow -> {
                lastSearchQuery =
                    learnViewModel.defaultPreferences.getString("payment_invite_token", "")
                val extras = Bundle()
                extras.putString("catId", learnViewModel.catIdEnrolled)
                extras.putString("catName", learnViewModel.catNameEnrolled)
                extras.putString("courseId", "0")
                extras.putString("source", "Learn Tab StudyHub Money")
                extras.putString(
                    "ad_text",
                    learnViewModel.bindEmoney?.tvEmoneyMessage?.text?.toString()
                )
                extras.putBoolean("apply_emoney", true)
                extras.putString("inviteCode", lastSearchQuery)
                extras.putInt("selectedPlan", 0)
                Log.d("coupon_applied", "onClick: $lastSearchQuery")
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_PW_bnr_buy_click",null)
                val payemoneyIntent = Intent(activity, PaymentBaseActivity::class.java)
                payemoneyIntent.putExtras(extras)
                startActivity(payemoneyIntent)
            }
        }
    }


    /**
     * The activity-scoped HomeViewModel, shared with the activity and any fragment using the same
     * provider. It is set in onCreate, so every use must come after that.
     */
    lateinit var homeViewModel: HomeViewModel

    /**
     * Registers the purchase, activation and enrolled-course receivers. From API 33 they are
     * registered on the activity as not exported, so only this app or the system can reach them;
     * below that they use LocalBroadcastManager. A LocalBroadcastManager broadcast never reaches a
     * Context receiver and vice versa, so senders must use the channel matching the API level.
     * appContext is already set because onAttach runs before onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel = ViewModelProvider(requireActivity()).get(
            HomeViewModel::class.java
        )
        appContext?.let { context ->
            val bManager = LocalBroadcastManager.getInstance(context)
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                requireActivity().registerReceiver(
                    purchaseReceiver, IntentFilter("content_purchased"),
                    Context.RECEIVER_NOT_EXPORTED
                )
                requireActivity().registerReceiver(
                    activationReceiver, IntentFilter("user_activated"),
                    Context.RECEIVER_NOT_EXPORTED
                )
                requireActivity().registerReceiver(
                    enrolledCourseReceiver, IntentFilter("enrolled_course"),
                    Context.RECEIVER_NOT_EXPORTED
                )

            } else {
                bManager.registerReceiver(
                    purchaseReceiver, IntentFilter("content_purchased")
                )
                bManager.registerReceiver(
                    activationReceiver, IntentFilter("user_activated")
                )
                bManager.registerReceiver(
                    enrolledCourseReceiver, IntentFilter("enrolled_course")
                )
            }
        }
    }

    /**
     * On a successful purchase it hides the purchase prompts, reapplies the theme and closes the
     * progress bar. Unless the sender asked for an alert, it also refreshes data and purchases. A
     * missing intent or any other failure is caught and printed, so nothing escapes onReceive.
     */
    val purchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            try {
                val isSuccess = intent!!.getBooleanExtra("success", false)
                val isShowAlert = intent.getBooleanExtra("showAlert", false)
                if (isSuccess) {
                    hidePurchasePrompts()
                    setNightTheme()
                    if (progress.isShowing) stopProgressBar()
                    if (!isShowAlert) {
                        homeViewModel.fetchData(true)
                        homeViewModel.refreshPurchasedjData(true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Assembles LearnFragmentBinding2 by hand. The enrolled-courses block, its add-more card and
     * the user-activation block get their own bindings from the fetched views first. Everything
     * then goes into one constructor and bindViews wires it. Inflating with a null parent leaves
     * the root's own layout attributes unapplied.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Every required view is looked up by id; a missing one is reported by its resource name
        fun missingView(parent: View, id: Int) = NullPointerException(
            "Missing required view with ID: " + parent.resources.getResourceName(id)
        )

        val view = layoutInflater.inflate(LayoutIds.fragment_learn_new, null, false)
        val valmerixMoney = c.u(ResourceIds.valmerixMoney, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.valmerixMoney)
        val examDateTimer = c.u(ResourceIds.examDateTimer, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.examDateTimer)
        val floatingPromoView = c.u(ResourceIds.floatingPromo, view)
            ?: throw missingView(view, ResourceIds.floatingPromo)
        val floatingPromo = FloatingPromoBinding.bind(floatingPromoView)
        val infinityAd = c.u(ResourceIds.infinityAd, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.infinityAd)
        val infinityOldAd = c.u(ResourceIds.infinityOldAd, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.infinityOldAd)
        val lLearnEarnBanner = c.u(ResourceIds.lLearnEarnBanner, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.lLearnEarnBanner)
        val lWebsitePromo = c.u(ResourceIds.lWebsitePromo, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.lWebsitePromo)
        val llAddExamDate = c.u(ResourceIds.llAddExamDate, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llAddExamDate)
        val llBannerAd = c.u(ResourceIds.llBannerAd, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llBannerAd)
        val llContainer = c.u(ResourceIds.llContainer, view) as LinearLayout?
            ?: throw missingView(view, ResourceIds.llContainer)
        val llCvOtherOption = c.u(ResourceIds.llCvOtherOption, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llCvOtherOption)
        val enrolledCoursesView = c.u(ResourceIds.llEnrolledCourses, view)
            ?: throw missingView(view, ResourceIds.llEnrolledCourses)

        // The add-more card and the views below sit inside the enrolled-courses block, so they are
        // fetched from it and a missing one is reported against that block.
        val addMoreCoursesView = c.u(ResourceIds.addMoreCourses, enrolledCoursesView)
            ?: throw missingView(enrolledCoursesView, ResourceIds.addMoreCourses)
        // Fetched only to require its presence; the result is not kept.
        c.u(ResourceIds.tv1, addMoreCoursesView) as TextView?
            ?: throw missingView(addMoreCoursesView, ResourceIds.tv1)
        val tvJoinMoreCourses = c.u(ResourceIds.tvJoinMoreCourses, addMoreCoursesView) as TextView?
            ?: throw missingView(addMoreCoursesView, ResourceIds.tvJoinMoreCourses)
        // The add-more card binding is built from the join text and the card root.
        val addMoreCourses = AddMoreCoursesBinding(1, tvJoinMoreCourses, addMoreCoursesView as CardView)

        c.u(ResourceIds.barrier, enrolledCoursesView) as Barrier?
            ?: throw missingView(enrolledCoursesView, ResourceIds.barrier)
        c.u(ResourceIds.barrier2, enrolledCoursesView) as Barrier?
            ?: throw missingView(enrolledCoursesView, ResourceIds.barrier2)
        val cvViewAll1 = c.u(ResourceIds.cvViewAll1, enrolledCoursesView) as LinearLayout?
            ?: throw missingView(enrolledCoursesView, ResourceIds.cvViewAll1)
        val cvViewMore1 = c.u(ResourceIds.cvViewMore1, enrolledCoursesView) as LinearLayout?
            ?: throw missingView(enrolledCoursesView, ResourceIds.cvViewMore1)
        val ivFilter = c.u(ResourceIds.ivFilter, enrolledCoursesView) as ImageView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.ivFilter)
        val ivGridToggle = c.u(ResourceIds.ivGridToggle, enrolledCoursesView) as ImageView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.ivGridToggle)
        val rlLikeNightMode = c.u(ResourceIds.rlLikeNightMode, enrolledCoursesView) as RelativeLayout?
            ?: throw missingView(enrolledCoursesView, ResourceIds.rlLikeNightMode)
        c.u(ResourceIds.rlList, enrolledCoursesView) as RelativeLayout?
            ?: throw missingView(enrolledCoursesView, ResourceIds.rlList)
        val rvCourseCategoryFilter = c.u(ResourceIds.rvCourseCategoryFilter, enrolledCoursesView) as RecyclerView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.rvCourseCategoryFilter)
        val rvEnrolledCourses = c.u(ResourceIds.rvEnrolledCourses, enrolledCoursesView) as RecyclerView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.rvEnrolledCourses)
        val rvSegregatedData = c.u(ResourceIds.rvSegregatedData, enrolledCoursesView) as RecyclerView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.rvSegregatedData)
        val tvCoursesJoined = c.u(ResourceIds.tvCoursesJoined, enrolledCoursesView) as TextView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.tvCoursesJoined)
        val tvLikeAppNightmode = c.u(ResourceIds.tvLikeAppNightmode, enrolledCoursesView) as TextView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.tvLikeAppNightmode)
        val tvNightModeNo = c.u(ResourceIds.tvNightModeNo, enrolledCoursesView) as TextView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.tvNightModeNo)
        val tvNightModeYes = c.u(ResourceIds.tvNightModeYes, enrolledCoursesView) as TextView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.tvNightModeYes)
        c.u(ResourceIds.tvViewAll1, enrolledCoursesView) as TextView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.tvViewAll1)
        val tvViewMore1 = c.u(ResourceIds.tvViewMore1, enrolledCoursesView) as TextView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.tvViewMore1)
        val tvmarked = c.u(ResourceIds.tvmarked, enrolledCoursesView) as TextView?
            ?: throw missingView(enrolledCoursesView, ResourceIds.tvmarked)
        val vsCourseLoading = c.u(ResourceIds.vsCourseLoading, enrolledCoursesView) as ViewStub?
            ?: throw missingView(enrolledCoursesView, ResourceIds.vsCourseLoading)
        val courseLoading = CourseLoadingBinding(
            enrolledCoursesView as ConstraintLayout,
            addMoreCourses, cvViewAll1, cvViewMore1, ivFilter, ivGridToggle,
            rlLikeNightMode, rvCourseCategoryFilter, rvEnrolledCourses, rvSegregatedData, tvCoursesJoined,
            tvLikeAppNightmode, tvNightModeNo, tvNightModeYes, tvViewMore1, tvmarked,
            vsCourseLoading
        )

        val llGiftValmerixBanner = c.u(ResourceIds.llGiftValmerixBanner, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llGiftValmerixBanner)
        val llInfinityOptions = c.u(ResourceIds.llInfinityOptions, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llInfinityOptions)
        val llPackages = c.u(ResourceIds.llPackages, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llPackages)
        val llPartnerCatCourse = c.u(ResourceIds.llPartnerCatCourse, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llPartnerCatCourse)
        val llPerMonthBanner = c.u(ResourceIds.llPerMonthBanner, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llPerMonthBanner)
        val llRecentlyViewed = c.u(ResourceIds.llRecentlyViewed, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llRecentlyViewed)
        val llStreakProgress = c.u(ResourceIds.llStreakProgress, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llStreakProgress)
        val llUpNext = c.u(ResourceIds.llUpNext, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llUpNext)
        val llWeakTestWise = c.u(ResourceIds.llWeakTestWise, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.llWeakTestWise)
        val whatToDoView = c.u(ResourceIds.llWhatToDo, view)
            ?: throw missingView(view, ResourceIds.llWhatToDo)
        val whatToDo = WhatToDoBinding.bind(whatToDoView)
        val mScroll = c.u(ResourceIds.mScroll, view) as NestedScrollView?
            ?: throw missingView(view, ResourceIds.mScroll)
        val otherOptionV = c.u(ResourceIds.otherOptionV, view)
            ?: throw missingView(view, ResourceIds.otherOptionV)
        val recommendScale = c.u(ResourceIds.recommendScale, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.recommendScale)
        val referral = c.u(ResourceIds.referral, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.referral)
        val removeCategory = c.u(ResourceIds.removeCategory, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.removeCategory)
        val renew = c.u(ResourceIds.renew, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.renew)
        val streakProgress = c.u(ResourceIds.streakProgress, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.streakProgress)
        // The user-activation block is handled the same way: its children are required inside it
        // and bound into BannerPlanBinding.
        val userActivationView = c.u(ResourceIds.userActivationNew, view)
            ?: throw missingView(view, ResourceIds.userActivationNew)

        val cvActivationComplete = c.u(ResourceIds.cvActivationComplete, userActivationView) as CardView?
            ?: throw missingView(userActivationView, ResourceIds.cvActivationComplete)
        c.u(ResourceIds.guideline, userActivationView) as Guideline?
            ?: throw missingView(userActivationView, ResourceIds.guideline)
        val userActivationLayout = userActivationView as ConstraintLayout
        val pbGetStarted = c.u(ResourceIds.pbGetStarted, userActivationView) as CircularProgressIndicator?
            ?: throw missingView(userActivationView, ResourceIds.pbGetStarted)
        val rlProgress = c.u(ResourceIds.rlProgress, userActivationView) as RelativeLayout?
            ?: throw missingView(userActivationView, ResourceIds.rlProgress)
        val rvGetStartedBlock = c.u(ResourceIds.rvGetStartedBlock, userActivationView) as RecyclerView?
            ?: throw missingView(userActivationView, ResourceIds.rvGetStartedBlock)
        val tvGetStartedRatio = c.u(ResourceIds.tvGetStartedRatio, userActivationView) as TextView?
            ?: throw missingView(userActivationView, ResourceIds.tvGetStartedRatio)
        val tvSubText = c.u(ResourceIds.tvSubText, userActivationView) as TextView?
            ?: throw missingView(userActivationView, ResourceIds.tvSubText)
        val tvSubTitle = c.u(ResourceIds.tvSubTitle, userActivationView) as TextView?
            ?: throw missingView(userActivationView, ResourceIds.tvSubTitle)
        val tvTitle = c.u(ResourceIds.tvTitle, userActivationView) as TextView?
            ?: throw missingView(userActivationView, ResourceIds.tvTitle)
        val tvUserName = c.u(ResourceIds.tvUserName, userActivationView) as TextView?
            ?: throw missingView(userActivationView, ResourceIds.tvUserName)
        val userActivation = BannerPlanBinding(
            userActivationLayout,
            cvActivationComplete, pbGetStarted, rlProgress, rvGetStartedBlock,
            tvGetStartedRatio, tvSubText, tvSubTitle, tvTitle, tvUserName
        )

        val vTop1 = c.u(ResourceIds.vTop1, view)
            ?: throw missingView(view, ResourceIds.vTop1)
        val view1 = c.u(ResourceIds.view1, view)
            ?: throw missingView(view, ResourceIds.view1)
        val vsBannerLoading = c.u(ResourceIds.vsBannerLoading, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.vsBannerLoading)
        val waterMark = c.u(ResourceIds.waterMark, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.waterMark)

        // Built from the parts above in constructor order; bindViews then wires listeners and
        // observers once per created view.
        binding = LearnFragmentBinding2(
            view as RelativeLayout,
            valmerixMoney, examDateTimer, floatingPromo, infinityAd, infinityOldAd, lLearnEarnBanner,
            lWebsitePromo, llAddExamDate, llBannerAd, llContainer, llCvOtherOption, courseLoading,
            llGiftValmerixBanner, llInfinityOptions, llPackages, llPartnerCatCourse, llPerMonthBanner,
            llRecentlyViewed, llStreakProgress, llUpNext, llWeakTestWise, whatToDo,
            mScroll, otherOptionV, recommendScale, referral, removeCategory,
            renew, streakProgress, userActivation, vTop1, view1,
            vsBannerLoading, waterMark
        )
        bindViews(binding)
        return binding.root
    }




    /**
     * Injected by Hilt; onPause passes it to RepositoryCallback for the user sync.
     */
    @Inject
    lateinit var mainRepository: MainRepository

    // --- Activation Checklist ---

    var hasLoaded: Boolean = false

    /**
     * Stops every timer and the banner auto-scroller and removes the three receivers.
     * requireActivity still works here because onDetach comes after onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAdapter?.cancel()
        countDownTimer?.cancel()
        // Each receiver is unregistered the way onCreate registered it.
        appContext?.let {
            val lbm = LocalBroadcastManager.getInstance(it)
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                requireActivity().unregisterReceiver(purchaseReceiver)
                requireActivity().unregisterReceiver(activationReceiver)
                requireActivity().unregisterReceiver(enrolledCourseReceiver)
            } else {
                lbm.unregisterReceiver(purchaseReceiver)
            lbm.unregisterReceiver(activationReceiver)
            lbm.unregisterReceiver(enrolledCourseReceiver)
            }
        }
        expiryCountdownTimer?.cancel()
        // Stop the banner auto-scroller
        bannerAutoScroller?.apply {
            isLooping = false
            stop()
        }
    }

    /**
     * Syncs user data in the background when no sync time is stored or the last sync is at least
     * six hours old. It then saves the offer timer's seconds and stops the countdowns. The sync
     * coroutine uses its own IO scope, so it continues after the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        if (!isAdded) return
        // Both helpers take the Hilt fragment context wrapper; any other non-null context makes
        // the cast throw ClassCastException.
        val syncHelper = UserSyncHelper(
            context as ViewComponentManager.FragmentContextWrapper?
        )
        val userStatsHelper = UserStatsHelper(
            context as ViewComponentManager.FragmentContextWrapper?
        )
        // Re-sync user data when no sync date is saved or the last sync is at least six hours old
        if (TextUtils.isEmpty(
                learnViewModel.defaultPreferences.getString(
                    "SAVESHAREDPREF_API_CALL_DATE",
                    ""
                )
            )
        ) {
            if (isAdded && CommonUtil.isNetworkAvailable(requireActivity())) {
                val repositoryCallback = RepositoryCallback(mainRepository)
                val prefs = learnViewModel.userCacheManager!!
                val defaultPrefs = learnViewModel.defaultPreferences
                CoroutineScope(Dispatchers.IO).launch {
                    UserSync.syncUserData(
                        defaultPrefs,
                        syncHelper,
                        userStatsHelper,
                        prefs,
                        repositoryCallback
                    )
                }
            }
        } else {
            val lastApiCall =
                learnViewModel.defaultPreferences?.getString("SAVESHAREDPREF_API_CALL_DATE", "").toString()
            if (lastApiCall.isNotEmpty()) {
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                val oldDate = formatter.parse(lastApiCall)
                val timeDiff = Date().time - oldDate.time

                // toHours truncates: a sync stored at 08:00 gives 6 at 14:30 and triggers, while
                // 13:59 gives 5 and does not. A stored value in another format makes parse throw.
                if (TimeUnit.MILLISECONDS.toHours(timeDiff) >= 6) {
                    if (isAdded && CommonUtil.isNetworkAvailable(requireActivity())) {
                        val repositoryCallback = RepositoryCallback(mainRepository)
                        val prefs = learnViewModel.userCacheManager!!
                        val defaultPrefs = learnViewModel.defaultPreferences
                        CoroutineScope(Dispatchers.IO).launch {
                            UserSync.syncUserData(
                                defaultPrefs,
                                syncHelper,
                                userStatsHelper,
                                prefs,
                                repositoryCallback
                            )
                        }
                    }
                }
            }
        }

        // The timer value is saved only while the infinity timer is showing; bindViews reads it
        // back from "infinity_time_long".
        if (learnViewModel.defaultPreferences.getBoolean("infinity_tIMER_show", false)) {
            learnViewModel.defaultPreferences.edit()?.putLong("infinity_time_long", infinityTime)?.apply()
        }
        bannerAdapter?.cancel()
        bannerCountdown?.cancel()
        countDownTimer?.cancel()
    }


    /**
     * Payment SDK callback that only records that payment details were fetched; the response
     * itself is not read.
     */
    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse?) {
        learnViewModel.defaultPreferences.edit().putBoolean("payu_date_fetched", true).apply()
    }

    /**
     * Refreshes what may have changed while the tab was away: course order, checklist progress, a
     * pending weak-topic request, the enrolled category and the renewal notice. It also reloads
     * daily data, recently viewed items and course ids.
     */
    override fun onResume() {
        super.onResume()
        isCategoriesLoaded = false
        // A course was opened from the list, so the recently opened courses move to the front.
        if (learnViewModel.lastClickedCourse != -1) {
            val refreshedList = learnViewModel.enrolledFilterCourse.value!!

            repositionCourseOnClick()
        }

        // Refresh activation checklist progress
        activationAdapter?.notifyDataSetChanged()
        if (activationItems.size != 0) {
            updateActivationProgress()
            setGreetingText()
        }
        // A new test attempt is consumed once and triggers a weak topic test request
        val defaultPreferences = learnViewModel.defaultPreferences
        // The flag defaults to true, so the very first resume with nothing stored also counts as a
        // new attempt.
        val isNewTestAttempted =
            if (defaultPreferences != null && defaultPreferences.getBoolean("is_new_testattempted", true)) {
                defaultPreferences.edit().putBoolean("is_new_testattempted", false).apply()
                true
            } else {
                false
            }
        if (isNewTestAttempted && CommonUtil.isNetworkAvailable(requireActivity())) {
            val user = learnViewModel.userCacheManager!!.getUserData()
            // The request goes out when there is no cached user or the cached user id is not 0;
            // the request time is stored first.
            if (user == null || user.getUserId() != 0) {
                learnViewModel.defaultPreferences.edit()
                    .putLong("weak_topic_test_api_hit_date", System.currentTimeMillis()).apply()
                val builder = CommonParams.Builder()
                builder.add(learnViewModel.userCacheManager!!.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add("0", "pageNumber")
                builder.add("0", "days")
                builder.add("0", "courseId")
                val weakTopicTest = CommonParams(builder).getMap()
                learnViewModel.getWeakTopicTest(weakTopicTest)
            }
        }
        // The category id always comes from preferences. The name is taken from preferences only
        // while the ViewModel still holds "0".
        learnViewModel.setCatIdEnrolled(
            learnViewModel.defaultPreferences.getString("catId", "0") ?: "0"
        )
        if (learnViewModel.getCatNameEnrolled().equals("0", ignoreCase = true)) {
            learnViewModel.setCatNameEnrolled(
                learnViewModel.defaultPreferences.getString("catName", "0") ?: "0"
            )
        }
        // The renewal notice needs subscription data, so it is computed only when the user has
        // courses.
        val courses = learnViewModel.userData?.getCourses()
        if (courses != null && courses.isNotEmpty()) {
            updateEnrolledBanner()
        }
        val cachedUserData = learnViewModel.userCacheManager?.getUserData()
        if (CommonUtil.isNetworkConnected(requireContext()) && cachedUserData != null) {
            learnViewModel.fetchDailyDataFromDB(
                requireActivity().contentResolver,
                cachedUserData
            )
        }
        if (activity != null) {
            // Shows the activity's bottom navigation on every resume; the cast requires the host
            // to be HomeActivity.
            val bottomNav: View? = (activity as HomeActivity?)!!.bottomNav
            bottomNav?.visibility = View.VISIBLE
        }

        val clickCount = learnViewModel.defaultPreferences?.getInt("my_course_list_click_count", 0)
        // The enrolled list is redrawn when the stored course-click count is 1 or 2.
        if (clickCount == 1 || clickCount == 2) {
            checklistAdapter?.notifyDataSetChanged()
        }
        val getClickedIndex = learnViewModel.defaultPreferences.getInt("message_index", 0)
        val user = learnViewModel.userData
        if (user != null) {
            // For users not logged in, runPendingUpdates runs in HomeViewModel's scope.
            if (!user.isLoggedIn()) {
                learnViewModel.viewModelScope.launch {
                    runPendingUpdates(this@LearnFragmentNew)
                }
            }
        }
        // Notifications are scheduled only when no back-press time is stored, the user is not
        // subscribed, and they are not already marked as set. This code does not set that mark.
        if (learnViewModel.defaultPreferences?.getLong("infinity_back_pressed", 0L) == 0L) {
            val infinityUser = learnViewModel.userData
            if (infinityUser != null) {
                if (!infinityUser.isSubscribed && learnViewModel.defaultPreferences?.getBoolean(
                        "infinity_notifications_set",
                        false
                    ) == false
                ) {
                    val cat = learnViewModel.getCatNameEnrolled()
                    AnalyticsHelper.scheduleInfinityNotification(requireActivity(), cat)
                }
            }
        }
        learnViewModel.defaultPreferences!!.getBoolean("is_signup_seven_daychallenge", false)
        // Recently viewed items load unless "is_signup_seven_daychallenge" is set.
        if (!learnViewModel.defaultPreferences!!.getBoolean("is_signup_seven_daychallenge", false)) {
            learnViewModel.loadRecentlyViewed(
                requireActivity().contentResolver,
                "recently_viewed"
            )
        }

        // Refresh activation checklist states
        refreshActivationItems()

        // Reload the enrolled course ids from the local database for a logged-in user
        val currentUser = learnViewModel.userData
        if (currentUser != null && currentUser.isLoggedIn() && isAdded) {
            learnViewModel.loadFromDB(requireActivity().contentResolver, "courseId_list")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Moves recently opened courses to the front of HomeViewModel's key order, which the
     * enrolled-courses adapter reads. Ids are processed in stored order and each is inserted at
     * index 0, so the last id in the set ends first. Keys a, b, c, d with recent ids c, a become
     * c, a, b, d and then a, c, b, d. Ids not present are ignored.
     */
    fun repositionCourseOnClick() {
        learnViewModel.lastClickedCourse = -1
        val gson = Gson()
        val json =
            learnViewModel.defaultPreferences.getString(AppConstants.RECENT_COURSES_KEY, "")
        // An empty or missing JSON value gives an empty set, so nothing moves.
        val recentCourseIds: LinkedHashSet<String?>? =
            if (!TextUtils.isEmpty(json)) gson.fromJson<LinkedHashSet<String?>>(
                json,
                object : TypeToken<LinkedHashSet<String>>() {}.type
            ) else LinkedHashSet()
        if (recentCourseIds != null) {
            recentCourseIds.forEach {
                // Move a recently opened course to the front of the list
                if (learnViewModel.getKeys().contains(it)) {
                    learnViewModel.getKeys().remove(it)
                    learnViewModel.getKeys().add(index = 0, element = it!!)
                }
            }
            checklistAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reacts to checklist progress sent from other screens. An "option" key already tracked is set
     * true, and a "completed_item_id" is stored and applied. "all_completed" shows the
     * congratulation dialog instead of refreshing progress. An option key not yet in
     * activationStates is ignored.
     */
    val activationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val option = intent.getStringExtra("option")
            if (activationStates!!.containsKey(option)) {
                activationStates!![option!!] = true
            }
            refreshActivationItems()

            // Unlock next item if a checklist item was just completed
            val completedId = intent.getStringExtra("completed_item_id")
            if (!completedId.isNullOrEmpty()) {
                unlockNextAfterCompletion(completedId)
            }

            if (intent.getBooleanExtra("all_completed", false)) {
                if (isAdded) showCompletionDialog()
                return
            }

            activationAdapter?.updateItems(activationItems)
            updateActivationProgress()

            setGreetingText()
        }
    }




    /**
     * Binding of the weak-tests section, created with the first non-null weakTestList value.
     */
    var bannerBinding: LayoutWeakTestsBinding? = null
    /**
     * Recently-viewed binding. Whether it exists decides if the section divider hides, and the
     * bannerList observer hides its top spacer.
     */
    var bottomBinding: LayoutRecentlyViewedBinding? = null
    /**
     * Streak card binding, inflated the first time the streak qualifies for the card.
     */
    var cardBinding: LayoutStreakCardBinding? = null
    /**
     * Today's date at the time of the seven-day request. The streak observer stores it as
     * "SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", so the request runs once a day.
     */
    var lastAppCallDate: String? = null
    var isInitialized = false
    var isEmoneyShown = false
    var isInfinityShown = false
    /**
     * True only when all seven days of the last week show study time; it gates the seven-day
     * popup.
     */
    var showTargetTv = false
    /**
     * Cancelled when the enrolled category changes.
     */
    var categoryTimer: CountDownTimer? = null
    /**
     * Adapter of the get-started row. bindViews creates it, and refreshActivationItems requires
     * it.
     */
    var activationAdapter: GetStartedAdapter? = null
    /**
     * Auto-scroller of the banner pager. The bannerList observer stops the previous one before
     * creating a new one, and onDestroy stops the last.
     */
    var bannerAutoScroller: AutoScroller? = null
    /**
     * Read from "is_signup" in bindViews. It is true once, right after sign-up, to show the
     * welcome toast.
     */
    var isLoggedIn: Boolean = false
    var bottomBannerBinding: LayoutBottomBannerBinding? = null
    var isCategoryChanged = false
    /**
     * Binding of the exam-update card, inflated at most once.
     */
    var emptyBinding: LayoutExamUpdateBinding? = null
    /**
     * Banner pager binding, inflated with the first non-empty banner list.
     */
    var bannerPagerBinding: LayoutBannerPagerBinding? = null
    /**
     * The "offline_notifications" preferences, opened in bindViews.
     */
    var prefs2: SharedPreferences? = null
    /**
     * Category chip adapter over userCategories.
     */
    var bannerPagerAdapter: CategoryChipsAdapter? = null
    var learnAdapter: SegregatedCategoriesAdapter? = null
    var includedCoursesAdapter: IncludedCoursesAdapter? = null
    var isCategoryExpanded = false
    /**
     * True when the course answer carried sub-category data for a user with several categories;
     * updateCourseList then shows the sub-category row.
     */
    var hasSegregatedCategories = false
    var isPageLoaded = false
    var selectedTab = 0
    var userName: String? = ""
    /**
     * Raw segregation entries from the last course answer.
     */
    var catSegregationData: ArrayList<CourseDictionary.CatSegrationData> = ArrayList()
    val bannerList = arrayListOf<Any>()
    var currentShownDate = ""
    var startMonthShowDate = ""
    var couponCode: String? = null

    /**
     * Wires the whole screen once per created view. It reads launch and preference state, sets up
     * the course and checklist lists, and starts loads for courses, banners and notifications. It
     * inflates the banners that the launch count and subscription choose, and registers every
     * LiveData observer on viewLifecycleOwner so each stops with the view. It ends with
     * loadRemainingSections.
     */
    fun bindViews(binding: FragmentLearnNewBinding) {
        handler = Handler(Looper.myLooper()!!)
        val sharedPreferences = requireActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE)
        // The launch count from the "apprater" preferences chooses the banners below. Free users
        // get the survey or share-and-earn, subscribers get the rating or gift banner, and the
        // count also picks the share card's text.
        viewModel().launchCount = sharedPreferences.getLong("launch_count", 0L)
        discussTabViewModel = DiscussTabViewModel(requireActivity().application)
        // When the checklist is already complete, the get-started block is not loaded and the
        // empty state hides.
        isActivationComplete = viewModel().defaultPreferences.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
        prefs2 = requireActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE)

        prefs = requireActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE)
        viewModel().defaultPreferences.getInt("prefferedView", 1)
        isLoggedIn = viewModel().defaultPreferences.getBoolean("is_signup", false)

        (activity as HomeActivity?)!!.tabListener = this
        // Fresh collections for each view. The chip adapter below receives this same
        // userCategories object, so later changes only need a notify.
        activationStates = LinkedHashMap()
        enrolledCourses = ArrayList()
        userCategories = ArrayList()
        bannerPagerAdapter = CategoryChipsAdapter(userCategories, 0, ViewEventListener(this, 2))
        requireBinding().courseSection.rvCategories.isNestedScrollingEnabled = false
        requireBinding().courseSection.rvCategories.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireBinding().courseSection.rvCategories.adapter = bannerPagerAdapter

        requireBinding().courseSection.rvSegregatedCategories.isNestedScrollingEnabled = false
        requireBinding().courseSection.rvSegregatedCategories.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        requireBinding().courseSection.rvCourses.isNestedScrollingEnabled = false
        requireBinding().courseSection.rvCourses.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        if (!CommonUtil.isNetworkAvailable(requireActivity())) {
            showOfflineState()
        }
        loadEnrolledCourses()
        // Category ids 18 to 27 show the website promo to subscribers, once. catIdEnrolled must be
        // numeric here, or toInt throws.
        if (viewModel().catIdEnrolled.toInt() in 18..27) {
            val userData = viewModel().userData
            if (userData != null && userData.isSubscribed && requireBinding().websitePromoStub.parent != null) {
                val websitePromo = requireBinding().websitePromoStub.inflate()
                websitePromo.setOnClickListener(this)
                viewModel().firebaseAnalytics?.logEvent("LearnScr_website_pr_view", null)
            }
        }
        if (viewModel().defaultPreferences.getInt("prefferedView", 1) == 2) {
            isBannerVisible = true
            requireBinding().courseSection.ivViewToggle.setImageDrawable(
                requireActivity().resources.getDrawable(R.drawable.ic_list_icon)
            )
        }

        activationItems.size
        // The checklist adapter receives activationItems itself, so the in-place sort in
        // refreshActivationItems shows after a notify.
        activationAdapter = GetStartedAdapter(activity, GetStartedItemClickListener(this, 0), activationItems)
        // The snap helper settles the horizontal row on one card after a fling.
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(requireBinding().getStartedSection.rvGetStarted as RecyclerView)
        (requireBinding().getStartedSection.rvGetStarted as RecyclerView).isNestedScrollingEnabled = false
        (requireBinding().getStartedSection.rvGetStarted as RecyclerView).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        (requireBinding().getStartedSection.rvGetStarted as RecyclerView).adapter = activationAdapter

        requireBinding().courseSection.viewMore.setOnClickListener(this)
        requireBinding().courseSection.ivViewToggle.setOnClickListener(this)
        requireBinding().topBar.btnPrimary.setOnClickListener(this)
        requireBinding().topBar.btnSecondary.setOnClickListener(this)
        requireBinding().courseSection.allCoursesFooter.setOnClickListener(this)
        requireBinding().courseSection.segregatedHeader.setOnClickListener(this)
        requireBinding().courseSection.headerActionOne.setOnClickListener(this)
        requireBinding().courseSection.headerActionTwo.setOnClickListener(this)

        requireBinding().scrollView.setOnScrollChangeListener(CourseCallbackAdapter(this, 3))

        // Category ids 31, 136 and 137 each log their own pair of event names; the catName_
        // observer repeats these checks when the category changes.
        if (!TextUtils.isEmpty(viewModel().catIdEnrolled)
            && viewModel().catIdEnrolled.equals("31", ignoreCase = true)
        ) {
            androidx.privacysandbox.ads.adservices.java.internal.a.j(
                this,
                "LearnScr_Humanities",
                "Humanities_Learn",
                null
            )
        }
        if (!TextUtils.isEmpty(viewModel().catIdEnrolled)
            && viewModel().catIdEnrolled.equals("136", ignoreCase = true)
        ) {
            androidx.privacysandbox.ads.adservices.java.internal.a.j(
                this,
                "LearnScr_JAM_Phy",
                "JAM_Phy_Learn",
                null
            )
        }
        if (!TextUtils.isEmpty(viewModel().catIdEnrolled)
            && viewModel().catIdEnrolled.equals("137", ignoreCase = true)
        ) {
            androidx.privacysandbox.ads.adservices.java.internal.a.j(
                this,
                "LearnScr_JAM_Maths",
                "JAM_Maths_Learn",
                null
            )
        }

        //for dark mode only
        if (CommonUtil.getTheme(requireActivity()) == "dark_mode_yes") {
            // In dark mode each bind raises "drak_mode_launch_count". The night-mode question
            // appears when the count read back from the default preferences is exactly 3.
            androidx.compose.foundation.text.w.c(this).putInt(
                "drak_mode_launch_count",
                viewModel().defaultPreferences.getInt("drak_mode_launch_count", 0) + 1
            ).apply()
            if (viewModel().defaultPreferences.getInt("drak_mode_launch_count", 0) == 3) {
                requireBinding().courseSection.darkModeHint.visibility = View.VISIBLE
                requireBinding().courseSection.tvNightModeYes.setOnClickListener(this)
                requireBinding().courseSection.tvNightModeNo.setOnClickListener(this)
            }
        }
        userName = CommonUtil.getUserName(activity)
        if (TextUtils.isEmpty(userName)) {
            userName = "You"
        }
        // After sign-up a welcome toast shows once. "is_signup" is reset, and the sign-up time is
        // stored for the returning-user check below.
        if (isLoggedIn) {
            androidx.compose.foundation.text.w.c(this).putLong("SIGNUP_DATE_TIME", System.currentTimeMillis()).apply()
            viewModel().defaultPreferences.edit().putBoolean("is_signup", false).apply()
            val layout = LayoutInflater.from(requireActivity()).inflate(R.layout.toast_signup_success, null)

            val toast = Toast(requireActivity())
            toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 200)
            toast.duration = Toast.LENGTH_LONG
            toast.view = layout

            val welcomeText = layout.findViewById<TextView>(R.id.tvMessage)!!
            welcomeText.text = "$userName, Welcome to StudyNest"
            toast.show()
        }

        val lastLoginDateMillis = viewModel().defaultPreferences.getLong("LOGIN_DATE_TIME", 0L)
        val signupDateMillis = viewModel().defaultPreferences.getLong("SIGNUP_DATE_TIME", 0L)
        // 86,400,000 ms is one day and 518,400,000 ms is six days. A last login at least a day
        // old, or a sign-up at least six days old, runs ReturningUserTask. Zero stored times never
        // match.
        if (lastLoginDateMillis != 0L && System.currentTimeMillis() - lastLoginDateMillis >= 86400000L
            || signupDateMillis != 0L && System.currentTimeMillis() - signupDateMillis >= 518400000L
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                
                ReturningUserTask(this@LearnFragmentNew).run()
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            
            OfflineNotificationTask(this@LearnFragmentNew).run()
        }

        if (requireBinding().bannerShimmerStub.parent != null) {
            requireBinding().bannerShimmerStub.inflate()
        }

        // One-time reset: the first run with "BannerUpdate" unset clears the last banner fetch
        // time, which forces a refetch below.
        if (!viewModel().defaultPreferences!!.getBoolean("BannerUpdate", false)) {
            viewModel().defaultPreferences.edit().remove("banner_list_api_hit").apply()
            viewModel().defaultPreferences.edit().putBoolean("BannerUpdate", true).apply()
        }

        // Milliseconds since the last banner fetch. With no stored time the age counts from 0,
        // which is far above a day.
        val div = Math.round(
            (System.currentTimeMillis() - viewModel().defaultPreferences.getLong("banner_list_api_hit", 0L))
                .toFloat()
        )
        // Online and a day or more since the last fetch loads fresh banners; otherwise the saved
        // banners load from the database.
        if (CommonUtil.isNetworkAvailable(requireActivity()) && div != 0 && div >= 86400000) {
            if (CommonUtil.isNetworkAvailable(requireActivity())) {
                viewModel().viewModelScope.launch { BannerListTask(this@LearnFragmentNew).run() }
            }
        } else {
            viewModel().loadFromDB(requireActivity().contentResolver, "saved_banner_ad_learn")
        }

        CoroutineScope(Dispatchers.Main).launch {
            
            LearnStartupTask(this@LearnFragmentNew).run()
        }
        val paymentObserver = androidx.compose.ui.text.font.l(this, 2)
        viewModel().paymentDataResponse.observe(viewLifecycleOwner) { paymentObserver.invoke(it) }

        val currentUser = viewModel().userData
        // For non-subscribers with the offer timer on, the stored seconds are turned into
        // milliseconds. Anything above 172,800,000 ms (48 hours), or zero, resets the timer to
        // 172,800 s with an end date two days ahead. A stored 200,000 s becomes 200,000,000 ms and
        // is reset. The countdown starts only while the first infinity ad is bound.
        if (currentUser != null && !currentUser.isSubscribed) {
            val defaultPreferences1 = viewModel().defaultPreferences
            if (defaultPreferences1 != null && defaultPreferences1.getBoolean("infinity_tIMER_show", false)) {
                val updateTimer = kotlin.jvm.internal.Ref.LongRef()
                updateTimer.element = viewModel().defaultPreferences.getLong("infinity_time_long", 0) * 1000
                if (updateTimer.element > 172800000 || updateTimer.element == 0L) {
                    val tomorrow: Calendar = Calendar.getInstance()
                    tomorrow.time = Date()
                    tomorrow.add(Calendar.DATE, 2)
                    val dateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                    val infinityDate = dateFormat.format(tomorrow.time)
                    infinityTime = 60 * 60 * 48L
                    androidx.compose.foundation.text.w.c(this).putLong("infinity_time_long", infinityTime).apply()
                    viewModel().defaultPreferences.edit().putString("infinity_time_date", infinityDate).apply()
                }
                updateTimer.element =
                    viewModel().defaultPreferences.getLong("infinity_time_long", 0) * 1000
                if (updateTimer.element > 0 && viewModel().bindInfyAd_1 != null) {
                    viewModel().bindInfyAd_1!!.let {
                        it.timerLayout.visibility = View.VISIBLE
                        countDownTimer?.cancel()
                        countDownTimer = InfinityCountDownTimer(updateTimer, this)
                        countDownTimer!!.start()
                    }
                } else {
                    viewModel().bindInfyAd_1?.timerLayout?.visibility = View.GONE
                }
            }
        }

        // The other-options card is inflated once, while its stub still has a parent.
        if (requireBinding().otherOptionsStub.parent != null) {
            val view: View = requireBinding().otherOptionsStub.inflate()
            val model = viewModel()
            // Look up the inflated views; a missing one fails with its resource name.
            var missingId = R.id.cvValmeRixPricing
            // missingId is updated before each fetch, so when the block returns null the exception
            // names the view that was absent.
            val optionsBinding = run lookup@{
                val cvValmeRixPricing = androidx.compose.animation.core.c.u(missingId, view) as LinearLayout?
                    ?: return@lookup null
                missingId = R.id.cvHowToImprove
                val cvHowToImprove = androidx.compose.animation.core.c.u(missingId, view) as LinearLayout?
                    ?: return@lookup null
                val root = view as LinearLayout
                missingId = R.id.cvScheduleCall
                val cvScheduleCall = androidx.compose.animation.core.c.u(missingId, view) as LinearLayout?
                    ?: return@lookup null
                missingId = R.id.cvShareWithFriends
                val cvShareWithFriends = androidx.compose.animation.core.c.u(missingId, view) as LinearLayout?
                    ?: return@lookup null
                missingId = R.id.cvSpeakToExperts
                val cvSpeakToExperts = androidx.compose.animation.core.c.u(missingId, view) as LinearLayout?
                    ?: return@lookup null
                missingId = R.id.cvTelegram
                androidx.compose.animation.core.c.u(missingId, view) as LinearLayout? ?: return@lookup null
                missingId = R.id.cvTestUnattempted
                val cvTestUnattempted = androidx.compose.animation.core.c.u(missingId, view) as LinearLayout?
                    ?: return@lookup null
                missingId = R.id.cvUnAttemptedTest
                val cvUnAttemptedTest = androidx.compose.animation.core.c.u(missingId, view) as LinearLayout?
                    ?: return@lookup null
                missingId = R.id.ivHowToImprove
                val ivHowToImprove = androidx.compose.animation.core.c.u(missingId, view) as ImageView?
                    ?: return@lookup null
                missingId = R.id.ivShareWithFriends
                val ivShareWithFriends = androidx.compose.animation.core.c.u(missingId, view) as ImageView?
                    ?: return@lookup null
                missingId = R.id.ivSpeakToExperts
                val ivSpeakToExperts = androidx.compose.animation.core.c.u(missingId, view) as ImageView?
                    ?: return@lookup null
                missingId = R.id.tvValmeRixPricing
                androidx.compose.animation.core.c.u(missingId, view) as TextView? ?: return@lookup null
                missingId = R.id.tvHowToImprove
                val tvHowToImprove = androidx.compose.animation.core.c.u(missingId, view) as TextView?
                    ?: return@lookup null
                missingId = R.id.tvShareWithFriends
                val tvShareWithFriends = androidx.compose.animation.core.c.u(missingId, view) as TextView?
                    ?: return@lookup null
                missingId = R.id.tvSpeakToExperts
                androidx.compose.animation.core.c.u(missingId, view) as TextView? ?: return@lookup null
                LayoutOtherOptionsBinding(
                    root, cvValmeRixPricing, cvHowToImprove, cvScheduleCall, cvShareWithFriends,
                    cvSpeakToExperts, cvTestUnattempted, cvUnAttemptedTest, ivHowToImprove,
                    ivShareWithFriends, ivSpeakToExperts, tvHowToImprove, tvShareWithFriends
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
            model.bindOtherOption = optionsBinding
            viewModel().bindOtherOption?.let {
                val texts = arrayOf<String>(
                    "How can we improve?",
                    "Share your feedback",
                    "Report a problem"
                )
                // The feedback label rotates through three texts, one per bind. A stored 0 shows
                // the first text and stores 1; a stored 2 shows the third and stores 0. A stored 3
                // or more keeps the layout's text and stores 0.
                val index = viewModel().defaultPreferences.getInt("improveTextIndex", 0)
                currentPage = index
                if (index < 3) {
                    it.tvHowToImprove.text = texts[index]
                }
                currentPage++
                if (currentPage > 2) {
                    currentPage = 0
                }
                androidx.compose.foundation.text.w.c(this).putInt("improveTextIndex", currentPage).apply()
                val temp = viewModel().userData
                // Subscribers get unattempted tests, feedback and experts; free users get pricing
                // and call scheduling instead.
                if (temp != null && temp.isSubscribed) {
                    it.cvValmeRixPricing.visibility = View.GONE
                    it.cvTestUnattempted.visibility = View.VISIBLE
                    it.cvScheduleCall.visibility = View.GONE
                    it.cvHowToImprove.visibility = View.VISIBLE
                    it.cvSpeakToExperts.visibility = View.VISIBLE
                } else {
                    it.cvValmeRixPricing.visibility = View.VISIBLE
                    it.cvTestUnattempted.visibility = View.GONE
                    it.cvHowToImprove.visibility = View.GONE
                    it.cvSpeakToExperts.visibility = View.GONE
                    it.cvScheduleCall.visibility = View.VISIBLE
                }

                it.cvShareWithFriends.setOnClickListener(this)
                it.cvHowToImprove.setOnClickListener(this)
                it.cvSpeakToExperts.setOnClickListener(this)
                it.cvUnAttemptedTest.setOnClickListener(this)
                it.cvScheduleCall.setOnClickListener(this)
                val launchCount = viewModel().launchCount
                // On even launch counts, free users are offered the stored emoney reward (or a
                // default amount when none is stored) and subscribers are offered app sharing. Odd
                // counts show the plain share text.
                if (launchCount != 1L && viewModel().launchCount % 2 == 0L) {
                    val userData2 = viewModel().userData
                    if (userData2 != null && userData2.isSubscribed) {
                        it.tvShareWithFriends.setText(R.string.share_app)
                    } else {
                        val earnMoney = viewModel().defaultPreferences.getString("converted_earn_emoney", "")
                        if (!TextUtils.isEmpty(earnMoney)) {
                            it.tvShareWithFriends.text = String.format("Earn %s StudyNest Money", earnMoney)
                        } else {
                            it.tvShareWithFriends.text = "Earn \u20b950 StudyNest Money"
                        }
                    }
                } else {
                    it.tvShareWithFriends.text = "Share App with a Friend"
                }
                it.cvValmeRixPricing.setOnClickListener(MultiActionClickListener(this, 4))
                it.cvTestUnattempted.setOnClickListener(OtherOptionClickListener(this, 8))
            }
        }

        val userData1 = viewModel().userData
        if (userData1 != null && !userData1.isSubscribed) {
            // Free users see the survey card on odd launches from the fifth on; every other free
            // launch gets share-and-earn.
            if (viewModel().launchCount >= 5L && (viewModel().launchCount == 1L || viewModel().launchCount % 2 != 0L)) {
                showPromoBanner(getString(R.string.start_survey))
            } else {
                showShareEarnBanner()
            }
        } else {
            // Subscribers see the recommend scale from the seventh launch until a rating is
            // recorded. Even launches also inflate the gift banner, once; on other launches
            // share-and-earn shows when a rating exists.
            if (viewModel().launchCount >= 7L) {
                if (!viewModel().defaultPreferences!!.getBoolean("recommend_rating_given", false)) {
                    viewModel().firebaseAnalytics.logEvent("LearnScr_NPS_bnr_view", null)
                    requireBinding().recommendScale.visibility
                    if (requireBinding().recommendScale.parent != null) {
                        val view: View = requireBinding().recommendScale.inflate()
                        requireBinding().recommendScale.visibility
                        val ivClose = view.findViewById<ImageView>(R.id.ivCloseRecommend)!!
                        val tvCommentSubmit = view.findViewById<TextView>(R.id.tvCommentSubmit)!!
                        val rgRecommend = view.findViewById<RadioGroup>(R.id.rgRecommend)!!
                        val tvNotLikely = view.findViewById<TextView>(R.id.tvNotLikely)!!
                        val tvVeryLikely = view.findViewById<TextView>(R.id.tvVeryLikely)!!
                        ivClose.setOnClickListener(LearnClickListener(this, 1))
                        tvCommentSubmit.setOnClickListener(RecommendSubmitClickListener(9, view, this))
                        rgRecommend.setOnCheckedChangeListener(
                            RecommendCheckedChangeListener(this, rgRecommend, tvVeryLikely, tvNotLikely, view)
                        )
                    }
                }
            }
            viewModel().defaultPreferences.getBoolean("recommend_rating_given", false)
            if (viewModel().launchCount != 1L && viewModel().launchCount % 2 == 0L) {
                if (requireBinding().giftInfinityStub.parent != null) {
                    val giftBinding = LayoutGiftInfinityBinding.bind(requireBinding().giftInfinityStub.inflate())
                    showPromoBanner(getString(R.string.gift_valmerix_infinity))
                    viewModel().firebaseAnalytics.logEvent("LearnScr_gift_bnr_view", null)
                    val giftCard: View = giftBinding.giftCard as ConstraintLayout
                    giftCard.setOnClickListener(this)
                    // Below API 24 the card gets a plain background instead of the gradient.
                    if (Build.VERSION.SDK_INT < 24) {
                        giftCard.background = ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.ic_orange_bg_no_gradient
                        )
                    } else {
                        giftCard.background = ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.ic_orange_gradient_without_curve
                        )
                    }
                }
            } else if (viewModel().defaultPreferences.getBoolean("recommend_rating_given", false)) {
                showShareEarnBanner()
            }
        }

        val purchasedObserver = LearnDataObserver(this)
        viewModel().isCatEnrolledPurchased.observe(viewLifecycleOwner) { purchasedObserver.invoke(it) }

        val offlineObserver = OfflineNotificationScheduler(this)
        viewModel().offlineNotificationResponse.observe(viewLifecycleOwner) { offlineObserver.invoke(it) }

        // DelayedStartRunnable runs one second after binding, on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(DelayedStartRunnable(this), 1000L)

        // An incomplete checklist loads the cached block. The server answer arrives separately
        // through startedBlockResponse, observed below.
        if (!isActivationComplete) {
            discussTabViewModel!!.loadBlock("get_started_block")
            val startedObserver = StartedBlockObserver(this)
            discussTabViewModel!!.startedBlockData.observe(viewLifecycleOwner) { startedObserver.invoke(it) }
        } else {
            showEmptyState(false)
        }

        // Posts feed contentList, the pool for doc and video recommendations.
        discussTabViewModel?.postsData?.observe(viewLifecycleOwner) { posts ->
            posts?.size
            val finalList = ArrayList<Any?>()
            if (posts != null) {
                finalList.addAll(posts)
            }
            showPosts(finalList)
        }

        // A successful block replaces the checklist. Steps are filtered by what the links point to
        // and saved in the background, then the adapter, sorting and progress refresh. An empty or
        // missing block hides the section after the empty-state delay.
        viewModel().startedBlockResponse?.observe(viewLifecycleOwner) { dataRes: Response<GetStartedBlockResponse> ->
            if (dataRes.code() == 200 && isAdded) {
                val d1 = dataRes.body()
                Objects.toString(d1?.blockdata)
                val hasData = !(d1 == null || d1.blockdata.isNullOrEmpty())
                if (hasData) {
                    activationItems.let { list ->
                        list.clear()
                        list.addAll(d1?.blockdata!!)
                        var quizFound = false
                        var videoFound = false
                        var articleFound = false
                        // The last letter of each link tells which kind of content it points to.
                        for (item in d1.blockdata!!) {
                            // For example, a step whose link ends in "v" sets videoFound, so every
                            // type-3 step is removed below. An empty link gives null and matches
                            // nothing.
                            val finalCharType =
                                if (item.link.isNotEmpty()) (item.link.last()) else null
                            if (!quizFound &&
                                finalCharType in listOf(
                                    't',
                                    'T',
                                    'p',
                                    'P',
                                    'f',
                                    'F'
                                )
                            ) {
                                quizFound = true
                            }
                            if (!videoFound &&
                                finalCharType in listOf(
                                    'V', 'v',
                                    'c', 'C'
                                )
                            ) {
                                videoFound = true
                            }
                            if (!articleFound && finalCharType in listOf(
                                    'q', 'Q'
                                )
                            ) {
                                articleFound = true
                            }
                        }
                        // Each flag removes its block from the list: quizFound removes type
                        // 1, videoFound removes type 3, and articleFound removes type 2.
                        // Removal goes through the iterator, so the list is changed safely while
                        // it is being walked.
                        val it: MutableListIterator<GetStartedItem> = list.listIterator()
                        while (it.hasNext()) {
                            val item = it.next()
                            if (item.type == 1 && quizFound) {
                                it.remove()
                            }
                            if (item.type == 3 && videoFound) {
                                it.remove()
                            }
                            if (item.type == 2 && articleFound) {
                                it.remove()
                            }
                        }
                        CoroutineScope(Dispatchers.IO).launch {
                            
                            SaveStartedBlockTask(this@LearnFragmentNew, ArrayList(list)).run()
                        }
                    }
                    // Tutorial videos are appended to mixedItems on every successful response.
                    mixedItems.addAll(d1!!.tutorialvideos.toMutableList())
                    activationAdapter!!.notifyDataSetChanged()
                    refreshActivationItems()
                    updateActivationProgress()
                    showGetStartedCards()
                    showEmptyState(true)
                } else {
                    showEmptyState(false)
                }
            }
        }

        // Fills the infinity option card with the category's included courses, only once that card
        // is bound. More than five courses go into a three-column grid capped at nine, with a
        // view-more control. Five or fewer scroll horizontally in one row for a single course, or
        // two rows otherwise. With 14 courses the label reads "View 5 more". A null value loads
        // the saved list from the database.
        viewModel().includedCourses.observe(viewLifecycleOwner) { list ->
            Objects.toString(list)
            if (list != null && viewModel().bindInfinityOption != null) {
                if (list.size != 0) {
                    viewModel().includedCourseSize = list.size
                    if (viewModel().newBannersPagerAdapter != null) {
                        viewModel().includedCourseSize
                    }
                    if (viewModel().includedCourseSize == 1) {
                        android.support.v4.media.a.c(this).tvUnlockCourses.text = String.format(
                            "Unlock 1 course for %s with one plan",
                            viewModel().catNameEnrolled
                        )
                    } else {
                        android.support.v4.media.a.c(this).tvUnlockCourses.text = String.format(
                            "Unlock %s+ courses for %s with one plan",
                            viewModel().includedCourseSize,
                            viewModel().catNameEnrolled
                        )
                    }
                    val includedCourseSize = viewModel().includedCourseSize
                    if (includedCourseSize <= 9) {
                        android.support.v4.media.a.c(this).llViewMore.visibility = View.GONE
                    } else {
                        android.support.v4.media.a.c(this).tvViewMore.text =
                            String.format("View %s more", viewModel().includedCourseSize - 9)
                        viewModel().bindInfinityOption!!.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_arrow_down, 0
                        )
                        android.support.v4.media.a.c(this).llViewMore.visibility = View.VISIBLE
                    }
                    val rvCategoryCourses = android.support.v4.media.a.c(this).rvCategoryCourses
                    if (list.size > 5) {
                        val maxItems = if (list.size <= 9) list.size else 9
                        includedCoursesAdapter = IncludedCoursesAdapter(
                            requireActivity(),
                            list,
                            IncludedCourseClickListener(1, this, list)
                        )
                        includedCoursesAdapter!!.maxVisibleItems = maxItems
                        rvCategoryCourses.layoutManager = GridLayoutManager(activity, 3)
                        rvCategoryCourses.adapter = includedCoursesAdapter
                        android.support.v4.media.a.c(this).llViewMore.setOnClickListener(OnClickDispatcher(this, 4))
                        android.support.v4.media.a.c(this).layoutViewMore.setOnClickListener(ViewActionClickListener(this, 7))
                    } else {
                        val spanCount = if (list.size == 1) 1 else 2
                        rvCategoryCourses.layoutManager =
                            GridLayoutManager(activity, spanCount, GridLayoutManager.HORIZONTAL, false)
                        rvCategoryCourses.adapter = IncludedCoursesGridAdapter(
                            activity,
                            IncludedCourseClickListener(1, this, list),
                            list
                        )
                    }
                    // The list, without null entries, is saved in the background.
                    CoroutineScope(Dispatchers.IO).launch {
                        
                        IncludedCoursesSaver(this@LearnFragmentNew, list.filterNotNull()).save()
                    }
                } else {
                    android.support.v4.media.a.c(this).rootContainer.visibility = View.GONE
                }
            }
            if (list == null) {
                viewModel().loadFromDB(requireActivity().contentResolver, "included_category_course_learn")
            }
        }

        // Decides the seven-day streak popup. Exactly seven days are needed. The loop stops at the
        // first day with "0", empty or missing time, leaving showTargetTv false; seven days that
        // all have time leave it true. The popup shows once ever, guarded by
        // "IS_SEVEN_DAY_POP_SHOWN", and greets the user by the first word of the full name.
        viewModel().streakDataForDatesResponse.observe(viewLifecycleOwner) { response: Response<ArrayList<StreakDay>> ->
            if (response.code() == 200) {
                val dates = response.body()
                // The call date is stored on every 200 answer, so loadRemainingSections asks again
                // only on another day.
                androidx.compose.foundation.text.w.c(this)
                    .putString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", lastAppCallDate).apply()
                if (dates != null && dates.size == 7) {
                    for (date in dates) {
                        if (date.timeSpent == "0" || date.timeSpent == null || date.timeSpent == "") {
                            showTargetTv = false
                            break
                        }
                        showTargetTv = true
                    }
                    dates.toString()
                } else {
                    showTargetTv = false
                }
                if (!viewModel().defaultPreferences!!.getBoolean(
                        "IS_SEVEN_DAY_POP_SHOWN",
                        false
                    ) && showTargetTv
                ) {
                    viewModel().defaultPreferences.edit().putBoolean("IS_SEVEN_DAY_POP_SHOWN", true)
                        .apply()
                    // POP_SHOWN_DATE is written twice; the second write, currentShownDate, is the
                    // one kept.
                    viewModel().defaultPreferences.edit().putString("POP_SHOWN_DATE", popShownDate).apply()
                    viewModel().defaultPreferences.edit()
                        .putString("START_MONTH_SHOW_DATE", startMonthShowDate).apply()
                    viewModel().defaultPreferences.edit().putString("POP_SHOWN_DATE", currentShownDate).apply()
                    val name = viewModel().userCacheManager!!.getFullName()
                    val splitName: Array<String> =
                        name.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val sheetDialog = DialogSevenDayStreakBinding.inflate(
                        LayoutInflater.from(
                            requireActivity()
                        )
                    )
                    val dialog = AlertDialog
                        .Builder(activity)
                        .setView(sheetDialog.rootLayout as ConstraintLayout)
                        .setCancelable(true)
                        .create()
                    if (splitName.isNotEmpty()) {
                        (sheetDialog.tvMessage as MaterialTextView).text =
                            "Unstoppable " + splitName[0] + ", remember consistency is the key to winning."
                    }
                    (sheetDialog.btnOk as Button).setOnClickListener(DialogCloseListener(dialog, 7))
                    if (dialog.window != null) {
                        val backgroundColor = ColorDrawable(Color.TRANSPARENT)
                        val dr = InsetDrawable(backgroundColor, 20)
                        dialog.window!!.setBackgroundDrawable(dr)
                    }
                    dialog.show()
                }
            }
        }

        // Sets how many enrolled courses show. Up to nine all show with the view-all footer; above
        // nine the first nine show with "View N more" and the ninth loses its divider, so 12
        // courses give "View 3 more". HomeViewModel's course map and key list are rebuilt before
        // the adapter is notified, then the stored list or grid choice is applied.
        viewModel().enrolledFilterCourse.observe(viewLifecycleOwner) { list: List<Course> ->
            list.size
            if (list.size <= 9) {
                visibleCourseCount = list.size

                binding.courseSection.viewMore.visibility = View.GONE
                binding.courseSection.allCoursesFooter.visibility = View.VISIBLE
            } else {
                visibleCourseCount = 9
                val remainingCourses = list.size - 9
                binding.courseSection.viewMore.visibility = View.VISIBLE
                binding.courseSection.tvViewMore.text = "View $remainingCourses more"
                list[8].setShowDivider(false)
                binding.courseSection.allCoursesFooter.visibility = View.GONE
            }

            viewModel().courseHAshList.clear()
            viewModel().keys.clear()
            for (course in list) {
                viewModel().courseHAshList[course.courseId] = course
            }
            viewModel().keys.addAll(viewModel().courseHAshList.keys)

            if (checklistAdapter == null) {
                checklistAdapter = EnrolledCoursesAdapter(
                    requireActivity(),
                    viewModel().courseHAshList,
                    viewModel().keys,
                    CourseItemClickListener(1, this, list)
                )
                checklistAdapter!!.visibleCount = visibleCourseCount
                binding.courseSection.rvCourses.adapter = checklistAdapter
            } else {
                checklistAdapter!!.visibleCount = visibleCourseCount
                checklistAdapter!!.notifyDataSetChanged()
            }
            updateCoursesView()
        }

        // A chain exception reported by HomeViewModel shows a dismissible bottom sheet.
        viewModel().chainException.observe(viewLifecycleOwner) { isChainException ->
            if (isChainException == true) {
                viewModel().firebaseAnalytics.logEvent("Learn_Screen_ChainException", null)

                val bottomSheetDialog = BottomSheetDialog(
                    requireActivity(),
                    R.style.AppBottomSheetDialogTheme3
                )
                val bottomSheetLayout =
                    LayoutInflater.from(requireActivity())
                        .inflate(R.layout.chain_exception_bottomsheet, null)
                bottomSheetDialog.setContentView(bottomSheetLayout)
                val backgroundView =
                    bottomSheetLayout.findViewById<View>(R.id.tvThankYouOk)!!
                backgroundView.setOnClickListener(BottomSheetDismissListener(bottomSheetDialog, 1))
                bottomSheetDialog.show()
            }
        }

        // Central handler for enrolled courses from the network or the database. Null shows the
        // offline state, and an empty list retries once, then sends the user to join a course.
        // Otherwise it rebuilds the category chips and sub-category row, copies and saves the
        // courses, reacts to a category change, and may offer the remove-category banner. The
        // purchase flag is recomputed in every case.
        viewModel().courseEnrolled.observe(viewLifecycleOwner) { data: CourseDictionary? ->
            if (data != null) {
                requireBinding().courseSection.coursesLoader.visibility = View.GONE
                val courses = data.courses
                if (courses != null && courses.size == 0) {
                    binding.courseSection.coursesContainer.visibility = View.GONE
                    // categoryLoadAttempts starts at 1. The first empty answer reloads and moves
                    // it to 2; the next opens JoinNewCourseActivity with "isFromLeaveActivity"
                    // set.
                    if (categoryLoadAttempts == 1) {
                        loadEnrolledCourses()
                        categoryLoadAttempts++
                    } else {
                        val bundle = androidx.compose.foundation.text.g.g(
                            "default_selection", "show_all_courses", false, false
                        )
                        bundle.putBoolean("isFromLeaveActivity", true)
                        startActivity(
                            Intent(activity, JoinNewCourseActivity::class.java).putExtras(bundle)
                        )
                    }
                } else {
                    if (data.userCategoriesOfInterest != null) {
                        userCategories?.clear()
                        userCategories?.addAll(data.userCategoriesOfInterest)
                        val categories = userCategories
                        // A flat list of alternating ids and names, for example A id, A name, B
                        // id, B name, kept on CommonUtil.
                        CommonUtil.userCategoryData = ArrayList()
                        if (categories != null) {
                            for (i in categories.indices) {
                                CommonUtil.userCategoryData!!.add(categories[i].catId.toString())
                                CommonUtil.userCategoryData!!.add(categories[i].catName.toString())
                            }
                        }
                        // More than one category adds an "All Courses" chip at index 0, so
                        // categories A and B become All Courses, A, B. A single category hides the
                        // chip row.
                        if (userCategories!!.size > 1) {
                            val word = CourseDictionary.UserCategoriesOfInterest()
                            word.setCatName("All Courses")
                            userCategories!!.add(0, word)
                            bannerPagerAdapter?.notifyDataSetChanged()
                            binding.courseSection.rvCategories.visibility = View.VISIBLE
                            hasAllCoursesCategory = true
                        } else {
                            binding.courseSection.rvCategories.visibility = View.GONE

                            hasAllCoursesCategory = false
                        }
                    }

                    val finalList = ArrayList<CourseDictionary.UserCategoriesOfInterest>()
                    if (data.catsegrationddataList != null) {
                        catSegregationData = data.catsegrationddataList

                        // With several categories, the segregation entries become sub-category
                        // chips, deduplicated by category id. With one category they replace the
                        // chips instead, behind an "All Courses" entry, and hasRemovedCategories
                        // makes refreshCourseGrid build one section per chip.
                        if (userCategories!!.size > 1) {
                            for (data1 in data.catsegrationddataList) {
                                val temp = CourseDictionary.UserCategoriesOfInterest()
                                temp.reset()
                                temp.setCatId(data1.catid)
                                temp.setCatName(data1.name)
                                finalList.add(temp)
                            }

                            val uniqueList =
                                finalList.distinctBy { it.catId }

                            viewModel().seggregateCategories.value = ArrayList(uniqueList)

                            if (finalList.size > 0) {
                                binding.courseSection.segregatedHeader.visibility = View.VISIBLE
                                binding.courseSection.rvSegregatedCategories.visibility = View.VISIBLE
                                hasSegregatedCategories = true
                            }
                        } else {
                            userCategories!!.clear()
                            for (data1 in data.catsegrationddataList) {
                                val temp = CourseDictionary.UserCategoriesOfInterest()
                                temp.reset()
                                temp.setCatId(data1.catid)
                                temp.setCatName(data1.name)
                                userCategories!!.add(temp)
                            }
                            if (catSegregationData.size > 0) {
                                val all = CourseDictionary.UserCategoriesOfInterest()
                                all.setCatName("All Courses")
                                userCategories!!.add(0, all)
                                bannerPagerAdapter?.notifyDataSetChanged()
                                binding.courseSection.rvCategories.visibility = View.VISIBLE
                                hasRemovedCategories = true
                            }
                        }
                    }
                    enrolledCourses?.clear()
                    enrolledCourses?.addAll(data.courses)
                    // Fewer than three courses show the add-course card.
                    if (enrolledCourses!!.size < 3) {
                        (requireBinding().courseSection.addCourseCard.cardView as CardView).visibility = View.VISIBLE
                        (requireBinding().courseSection.addCourseCard.tvAddCourse as TextView)
                            .setOnClickListener(LearnClickListener(this, 0))
                    }
                    requireBinding().courseSection.coursesContainer.visibility = View.VISIBLE
                    // Replays the header fade and selects position 0 with the new data.
                    fadeContentThenSelect(0)
                    CoroutineScope(Dispatchers.IO).launch {
                        
                        SaveEnrolledCoursesTask(this@LearnFragmentNew, data).run()
                    }
                    // The answer names a non-zero category different from the one held. The
                    // ViewModel takes it, and catName_ then persists it. Category-dependent caches
                    // and exam details are cleared, and payment details are refetched for users
                    // with subscription details. The get-started block is requested again.
                    if (!TextUtils.isEmpty(data.catName) && !data.catName.equals("0", ignoreCase = true)
                        && !TextUtils.isEmpty(data.catId) && !data.catId.equals("0", ignoreCase = true)
                        && (!viewModel().catNameEnrolled.equals(data.catName, ignoreCase = true)
                                || !viewModel().catIdEnrolled.equals(data.catId, ignoreCase = true))
                    ) {
                        viewModel().shortCatNameForTitle_ = null
                        viewModel().catIdEnrolled = data.catId
                        viewModel().catNameEnrolled = data.catName
                        viewModel().catName_.value = data.catName
                        categoryTimer?.cancel()
                        if (viewModel().userData?.subscriptionDetails != null) {
                            requestPayUBizData(this)
                        }

                        if (viewModel().userData?.isSubscribed == true) {
                            viewModel().defaultPreferences.edit().putLong("CATEGORY_COURSE_API_CALL_T", 0L).apply()
                        }
                        val editor = androidx.compose.foundation.text.w.c(this)
                        editor?.remove("BUNDLE_BUY_TOGETHER_DATE")?.apply()
                        val editor2 = androidx.compose.foundation.text.w.c(this)
                        editor2?.remove("RECOMENDATION_API_DATE")?.apply()
                        val editor3 = androidx.compose.foundation.text.w.c(this)
                        editor3?.remove("RECOMENDATION_OLD_API_DATE")?.apply()
                        val editor4 = androidx.compose.foundation.text.w.c(this)
                        editor4?.remove("BUNDLE_BUY_TOGETHER_DATE")?.apply()

                        viewModel().defaultPreferences.edit().remove("EXAMNAME").apply()
                        viewModel().defaultPreferences.edit().remove("EXAMDATE").apply()
                        viewModel().defaultPreferences.edit().remove("EXAMIMAGE").apply()
                        viewModel().defaultPreferences.edit().remove("SHOW_EXAM_BANNER").apply()

                        if (CommonUtil.isNetworkAvailable(requireActivity())) {
                            val commonParams = CommonParams.Builder()
                            commonParams.add(viewModel().userCacheManager!!.getToken(), "token")
                            commonParams.add("YOUR_API_KEY", "apiKey")
                            val params = CommonParams(commonParams)
                            viewModel().getStartedBlock(params.map)
                        }
                        isCategoryChanged = true
                    }
                    // Large enrollments, meaning more than ten courses and more than three chips
                    // counting All Courses, trigger the remove-category offer until
                    // "removeCategoryBannerShown" is set.
                    if (data.courses.size > 10 && userCategories!!.size > 3 && !viewModel().defaultPreferences!!.getBoolean(
                            "removeCategoryBannerShown",
                            false
                        )
                    ) {
                        viewModel().showCatRemoveAd()
                    }
                }
            } else {
                showOfflineState()
            }
            // Recomputed for every value, including null, so observers of isCatEnrolledPurchased
            // follow the current category.
            viewModel().isCatEnrolledPurchased.value = CommonUtil.isCategoryPurchased(
                viewModel().userCacheManager!!,
                viewModel().catIdEnrolled
            )
        }

        // Inflates the still-preparing card for the category named in HomeViewModel, once; a later
        // value finds the stub already inflated and does nothing.
        viewModel().showRemCat.observe(viewLifecycleOwner) {
            val catIdRemoved = viewModel().catIdRemoved
            val catNameRemoved = viewModel().catNameRemoved
            if (requireBinding().removedCategoryStub.parent != null) {
                val view = requireBinding().removedCategoryStub.inflate()
                var missingId = R.id.buttons
                run lookup@{
                    androidx.compose.animation.core.c.u(missingId, view) as LinearLayout? ?: return@lookup
                    missingId = R.id.ivImage
                    androidx.compose.animation.core.c.u(missingId, view) as ImageView? ?: return@lookup
                    missingId = R.id.tvNo
                    val tvNo = androidx.compose.animation.core.c.u(missingId, view) as TextView? ?: return@lookup
                    missingId = R.id.tvSubText
                    androidx.compose.animation.core.c.u(missingId, view) as TextView? ?: return@lookup
                    missingId = R.id.tvText
                    val tvText = androidx.compose.animation.core.c.u(missingId, view) as TextView? ?: return@lookup
                    missingId = R.id.tvYes
                    val tvYes = androidx.compose.animation.core.c.u(missingId, view) as TextView? ?: return@lookup
                    view as CardView
                    tvText.text = "Still preparing for $catNameRemoved?"
                    tvYes.setOnClickListener(EmoneyBannerClickListener(this, 1))
                    tvNo.setOnClickListener(
                        RemoveCategoryClickListener(
                            this,
                            catNameRemoved,
                            catIdRemoved,
                            3
                        )
                    )
                    return@observe
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }

        // Inflates the partner-courses row on the first value only; later values find the stub
        // gone and change nothing. The bottom spacer shows only when the top banner, the per-month
        // banner, the second infinity ad and the referral block are all hidden.
        viewModel().categoriesCoursesList.observe(viewLifecycleOwner) { courseDetails ->
            courseDetails!!
            if (requireBinding().partnerCoursesStub.parent != null) {
                val view = requireBinding().partnerCoursesStub.inflate()
                var missingId = R.id.rvCategoryCourses
                run lookup@{
                    val rvCategoryCourses =
                        androidx.compose.animation.core.c.u(missingId, view) as RecyclerView? ?: return@lookup
                    missingId = R.id.tvPartnerCourse
                    val tvPartnerCourse =
                        androidx.compose.animation.core.c.u(missingId, view) as TextView? ?: return@lookup
                    missingId = R.id.vBottomPartnerCourse
                    val vBottomPartnerCourse =
                        androidx.compose.animation.core.c.u(missingId, view) ?: return@lookup
                    missingId = R.id.vPartnerCourse
                    androidx.compose.animation.core.c.u(missingId, view) ?: return@lookup
                    view as LinearLayout
                    rvCategoryCourses.layoutManager =
                        GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
                    if (packagesAdapter != null) {
                        packagesAdapter!!.notifyDataSetChanged()
                    }
                    tvPartnerCourse.text = viewModel().catNameEnrolled + " Partner Courses"
                    viewModel().firebaseAnalytics.logEvent("LearnScr_PartnerCourses_View", null)
                    val rootView = requireBinding().topBanner.rootView
                    if (rootView.visibility != View.VISIBLE) {
                        val perMonthBanner = requireBinding().llPerMonthBanner
                        if (perMonthBanner.visibility != View.VISIBLE && viewModel().bindInfyAd_2 == null) {
                            val referral = requireBinding().referral
                            if (referral.visibility != View.VISIBLE) {
                                vBottomPartnerCourse.visibility = View.VISIBLE
                            } else {
                                vBottomPartnerCourse.visibility = View.GONE
                            }
                        } else {
                            vBottomPartnerCourse.visibility = View.GONE
                        }
                    } else {
                        vBottomPartnerCourse.visibility = View.GONE
                    }
                    packagesAdapter = PartnerCoursesAdapter(
                        activity, "Learn", courseDetails as ArrayList<Any>,
                        PartnerCourseClickListener(0, this, courseDetails)
                    )
                    androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(rvCategoryCourses)
                    rvCategoryCourses.adapter = packagesAdapter
                    rvCategoryCourses.isNestedScrollingEnabled = false
                    rvCategoryCourses.addOnItemTouchListener(PartnerCoursesTouchListener())
                    return@observe
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }

        // Loads one up-next row per value. A list of one loads the first row, two the second, and
        // three or more the third, using the course id at that position; a, b, c, d loads c into
        // the third row. The upNextData observer is swapped for the matching one, so only that row
        // receives data.
        viewModel().upNextCourseIdLists.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                list.size
                val size = list.size
                if (size != 1) {
                    if (size != 2) {
                        val courseId = list[2] as String
                        viewModel().viewModelScope.launch(Dispatchers.IO) {
                            
                            UpNextThirdTask(this@LearnFragmentNew, courseId).run()
                        }
                        discussTabViewModel!!.upNextData.removeObservers(viewLifecycleOwner)
                        discussTabViewModel!!.upNextData.observe(viewLifecycleOwner, UpNextThirdObserver(this))
                    } else {
                        val courseId = list[1] as String
                        viewModel().viewModelScope.launch(Dispatchers.IO) {
                            
                            UpNextSecondTask(this@LearnFragmentNew, courseId).run()
                        }
                        discussTabViewModel!!.upNextData.removeObservers(viewLifecycleOwner)
                        discussTabViewModel!!.upNextData.observe(viewLifecycleOwner, UpNextSecondObserver(this))
                    }
                } else {
                    val courseId = list[0] as String
                    if (viewModel().bindUpNext == null) {
                        viewModel().bindUpNext = LayoutUpNextBinding.bind(requireBinding().upNextStub.inflate())
                        val firstSnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
                        val firstList = viewModel().bindUpNext?.rvUpNextFirst
                        // attachToRecyclerView throws when a fling listener is already set, so the
                        // listener is cleared first.
                        firstList!!.onFlingListener = null
                        firstSnapHelper.attachToRecyclerView(viewModel().bindUpNext?.rvUpNextFirst)
                        val secondSnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
                        secondSnapHelper.attachToRecyclerView(viewModel().bindUpNext?.rvUpNextSecond)
                        val thirdSnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
                        thirdSnapHelper.attachToRecyclerView(viewModel().bindUpNext?.rvUpNextThird)
                    }
                    viewModel().viewModelScope.launch(Dispatchers.IO) {
                        
                        UpNextFirstTask(this@LearnFragmentNew, courseId).run()
                    }
                    discussTabViewModel!!.upNextData.removeObservers(viewLifecycleOwner)
                    discussTabViewModel!!.upNextData.observe(viewLifecycleOwner, UpNextFirstObserver(this))
                }
            }
        }

        val userCacheManager = viewModel().userCacheManager!!
        // The exam-update card needs the exam banner enabled for the user and "SHOW_EXAM_BANNER"
        // not switched off; it defaults to true.
        if (userCacheManager.isExamBannerEnabled() && viewModel().defaultPreferences.getBoolean("SHOW_EXAM_BANNER", true)) {
            if (emptyBinding == null) {
                val view = requireBinding().examUpdateStub.inflate()
                var missingId = R.id.buttons
                emptyBinding = run lookup@{
                    androidx.compose.animation.core.c.u(missingId, view) as LinearLayout? ?: return@lookup null
                    missingId = R.id.ivImage
                    val ivImage = androidx.compose.animation.core.c.u(missingId, view) as ImageView?
                        ?: return@lookup null
                    missingId = R.id.tvNo
                    val tvNo = androidx.compose.animation.core.c.u(missingId, view) as TextView?
                        ?: return@lookup null
                    missingId = R.id.tvSubText
                    androidx.compose.animation.core.c.u(missingId, view) as TextView? ?: return@lookup null
                    missingId = R.id.tvText
                    androidx.compose.animation.core.c.u(missingId, view) as TextView? ?: return@lookup null
                    missingId = R.id.tvYes
                    val tvYes = androidx.compose.animation.core.c.u(missingId, view) as TextView?
                        ?: return@lookup null
                    LayoutExamUpdateBinding(view as CardView, ivImage, tvNo, tvYes, 4)
                } ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            val examBinding = emptyBinding
            if (examBinding != null) {
                (examBinding.primaryAction as TextView).setOnClickListener(ExamUpdateClickListener(this, 7))
                examBinding.closeAction.setOnClickListener(ExamBannerCloseListener(this, 1))
            }
        }

        // Builds the banner carousel. A non-empty list gets a "custom" banner at index 1, plus a
        // "countdown" banner at the end when the saved exam date is in the future. It drops
        // image-less banners other than those two and goes into a fresh NewBannersPagerAdapter.
        // BANNER_VISIBLE_ON_LEARN records whether banners show.
        viewModel().bannerList.observe(viewLifecycleOwner) { result ->
            if (!isAdded) {
                return@observe
            }
            requireBinding().bannerShimmerStub.visibility = View.GONE
            if (result != null) {
                var after = false
                if (!TextUtils.isEmpty(viewModel().defaultPreferences.getString("EXAMDATE", ""))) {
                    val examDate = viewModel().defaultPreferences.getString("EXAMDATE", "")!!
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    after = sdf.parse(examDate).compareTo(Date()) > 0
                }
                if (result.size == 0) {
                    viewModel().defaultPreferences.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false)
                        .apply()
                } else {
                    bannerList.clear()
                    bannerList.addAll(result)

                    bannerList.add(1, BannerAd("custom"))
                    // after is set only from a non-empty exam date, so in both branches the
                    // countdown banner is appended exactly when the exam lies ahead.
                    if (!viewModel().userCacheManager!!.isExamBannerEnabled() && after) {
                        bannerList.add(bannerList.size, BannerAd("countdown"))
                    } else if (!TextUtils.isEmpty(viewModel().defaultPreferences.getString("EXAMDATE", "")) && after) {
                        bannerList.add(bannerList.size, BannerAd("countdown"))
                    }

                    viewModel().newBannersPagerAdapter = NewBannersPagerAdapter(
                        requireActivity(),
                        viewModel().defaultPreferences,
                        viewModel().catIdEnrolled
                    )
                    viewModel().newBannersPagerAdapter!!.eventListener = BannerEventListener(this)

                    val anyVisible = booleanArrayOf(false)
                    val iterator = bannerList.iterator()

                    while (iterator.hasNext()) {
                        // Every entry is cast to BannerAd, so an entry of any other type throws
                        // ClassCastException.
                        val banner = iterator.next() as BannerAd
                        if (TextUtils.isEmpty(banner.imageUrl) && banner.type != "custom" && banner.type != "countdown") {
                            iterator.remove()
                        }
                        hideRunnable = BannerVisibilityRunnable(this, banner, iterator, anyVisible)
                        handler!!.post(hideRunnable!!)
                    }

                    val pagerAdapter = viewModel().newBannersPagerAdapter!!
                    pagerAdapter.banners.clear()
                    pagerAdapter.banners.addAll(bannerList as ArrayList<BannerAd>)
                    pagerAdapter.notifyDataSetChanged()

                    if (bannerPagerBinding == null) {
                        val pagerView = requireBinding().bannerPagerStub.inflate()
                        var missingId = R.id.layoutDots
                        bannerPagerBinding = run lookup@{
                            val layoutDots = androidx.compose.animation.core.c.u(missingId, pagerView) as LinearLayout?
                                ?: return@lookup null
                            val root = pagerView as ConstraintLayout
                            missingId = R.id.tvTimer2
                            val tvTimer2 = androidx.compose.animation.core.c.u(missingId, pagerView) as TextView?
                                ?: return@lookup null
                            missingId = R.id.vpBanner
                            val vpBanner =
                                androidx.compose.animation.core.c.u(missingId, pagerView) as ViewPagerCustomDuration?
                                    ?: return@lookup null
                            LayoutBannerPagerBinding(3, tvTimer2, root, layoutDots, vpBanner)
                        } ?: throw NullPointerException(
                            "Missing required view with ID: " + pagerView.resources.getResourceName(missingId)
                        )
                    }

                    val pagerBinding = bannerPagerBinding
                    if (pagerBinding != null) {
                        val vpBanner = pagerBinding.vpBanner as ViewPagerCustomDuration
                        vpBanner.adapter = viewModel().newBannersPagerAdapter
                        vpBanner.setScrollDurationFactor(6.0)
                        vpBanner.clipToPadding = false
                        (pagerBinding.layoutDots as LinearLayout).visibility = View.VISIBLE

                        // Side padding of 60 px with clipToPadding off, plus a 35 px page margin,
                        // lets neighbouring banners show at the edges.
                        vpBanner.setPadding(60, 0, 60, 0)
                        val dummyPages2: MutableList<Any> = ArrayList()
                        dummyPages2.add(androidx.compose.animation.f(14))
                        vpBanner.setPageMargin(35)
                        // All banners stay attached, so swiping does not re-create a page.
                        vpBanner.offscreenPageLimit = bannerList.size
                        vpBanner.clearOnPageChangeListeners()
                        vpBanner.addOnPageChangeListener(BannerPageChangeListener(this, pagerBinding))
                        val lifecycle = lifecycle
                        bannerAutoScroller?.apply {
                            isLooping = false
                            stop()
                        }
                        // The previous scroller was stopped above, so only one advances the pager,
                        // every 4000 ms.
                        bannerAutoScroller = AutoScroller(vpBanner, lifecycle, 4000L)
                    }

                    viewModel().defaultPreferences.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", true)
                        .apply()
                    // For a purchased category, the recently-viewed stub moves to position 6 in
                    // the content container and its top spacer hides.
                    if (viewModel().isCatEnrolledPurchased.value == true) {
                        val container = binding.contentContainer
                        val recentlyViewedStub = binding.recentlyViewedStub
                        container.removeView(recentlyViewedStub)
                        binding.contentContainer.addView(recentlyViewedStub, 6)
                        bottomBinding?.let {
                            it.vTop.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // Chooses between the study-progress card and the streak card. Missing fields show
        // progress 0. Otherwise time spent plus extra time, divided by 6, is the progress, so 600
        // s reaches 100. Below 100, a zero streak or a last date other than yesterday keeps the
        // progress card. Otherwise the streak card shows the streak length and today's minutes. A
        // null value shows zero progress.
        viewModel().lastStreakData.observe(viewLifecycleOwner) { data1: StreakData? ->
            if (data1 != null) {
                val d = data1
                val todayDate = viewModel().currentDate
                if (TextUtils.isEmpty(d.date ?: "") || TextUtils.isEmpty(d.timeSpent ?: "")
                    || TextUtils.isEmpty(d.streakcount ?: "") || TextUtils.isEmpty(d.lastUpdated ?: "")
                ) {
                    showCourseProgress(this, d, 0.0f)
                } else {
                    val yesterdayDate = Date(System.currentTimeMillis() - 86400000)
                    val lastSeenDate = DateConstants.streakDateFormat.format(yesterdayDate)
                    d.streakcount.toInt()
                    val timeSpent = d.timeSpent?.toFloat() ?: 0.0f
                    val totalTime = timeSpent + (d.extraTimeSpent?.toFloat() ?: 0.0f)
                    val totalSec = totalTime / 6
                    // totalTime / 3600 >= 0.5 means 1800 s or more. The congratulation then shows
                    // once per day, recorded in "dayStoredFor1HourStreak".
                    if (totalTime / 3600 >= 0.5 && viewModel().defaultPreferences.getString("dayStoredFor1HourStreak", "") != todayDate.toString()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            
                            StreakMessageTask(
                                requireContext(), this@LearnFragmentNew,
                                "Congrats on studying for over 30 minutes yesterday. Bet you can do it again?",
                                488
                            ).run()
                        }
                        viewModel().defaultPreferences.edit().putString("dayStoredFor1HourStreak", todayDate).apply()
                    }
                    if (!(totalSec >= 100.0f)) {
                        if (d.streakcount.toInt() == 0 || !lastSeenDate.equals(d.date, ignoreCase = true)) {
                            requireBinding().streakCardStub.visibility = View.GONE
                            showCourseProgress(this, d, totalSec)
                            return@observe
                        }
                    }
                    requireBinding().streakView.visibility = View.GONE
                    if (cardBinding == null) {
                        cardBinding = LayoutStreakCardBinding.bind(requireBinding().streakCardStub.inflate())
                    }
                    (cardBinding!!.clStreakCard as ConstraintLayout).setOnClickListener(this)
                    val streakCount = d.streakcount
                    // A count of "1", or a missing count, reads "1 day"; "5" reads "5 days".
                    val streakDays = if (streakCount != null) {
                        if (streakCount != "1") {
                            String.format("%s days", d.streakcount ?: "1")
                        } else {
                            "1 day"
                        }
                    } else {
                        "1 day"
                    }
                    cardBinding!!.tvStreakDays.text = streakDays
                    (cardBinding!!.tvLearningTime as TextView).text =
                        String.format("%s mins", (d.timeSpent ?: "0").toFloat().toInt() / 60)
                    cardBinding!!.tvLearningTimeLabel.text = "Today's learning time"
                }
            } else {
                val temp = StreakData()
                temp.setTimeSpent("0")
                temp.setExtraTimeSpent("0")
                requireBinding().streakCardStub.visibility = View.GONE
                showCourseProgress(this, temp, 0.0f)
            }
        }

        // Weak tests from HomeViewModel. The section inflates and the adapter is created on the
        // first value; later values swap the adapter's list.
        viewModel().weakTestList.observe(viewLifecycleOwner) { testList ->
            if (testList != null) {
                if (bannerBinding == null) {
                    val vBanner = requireBinding().weakTestsStub.inflate()
                    val layout = vBanner as LinearLayout
                    val rvWeakTests = androidx.compose.animation.core.c.u(R.id.rvWeakTests, vBanner) as RecyclerView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + vBanner.resources.getResourceName(R.id.rvWeakTests)
                        )
                    androidx.compose.animation.core.c.u(R.id.testWiseTV1, vBanner) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + vBanner.resources.getResourceName(R.id.testWiseTV1)
                        )
                    bannerBinding = LayoutWeakTestsBinding(2, rvWeakTests, layout)
                }
                if (courseAdapter == null) {
                    courseAdapter = WeakTestsAdapter(
                        activity, testList as ArrayList<Any?>?, 1
                    )
                    androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(bannerBinding?.rvWeakTests as RecyclerView?)
                    (bannerBinding?.rvWeakTests as RecyclerView?)?.adapter = courseAdapter
                    (bannerBinding?.rvWeakTests as RecyclerView?)?.isNestedScrollingEnabled = false
                    (bannerBinding?.rvWeakTests as RecyclerView?)?.addOnItemTouchListener(WeakTestsTouchListener())
                } else {
                    courseAdapter!!.tests = testList as ArrayList<Any?>?
                    courseAdapter!!.notifyDataSetChanged()
                }
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_prac_incrct_ques_view", null)
            }
        }

        // A new adapter for each value, with nothing selected (-1).
        viewModel().seggregateCategories.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                learnAdapter = SegregatedCategoriesAdapter(
                    list as ArrayList<Any>,
                    CategoryClickListener(this, 3)
                )
                binding.courseSection.rvSegregatedCategories.adapter = learnAdapter
                learnAdapter!!.selectedPosition = -1
                learnAdapter!!.notifyDataSetChanged()
            }
        }

        // Saves fresh user data, and stores the emoney balance formatted by emoneyFormat as
        // "total_emoney". Subscribers lose the stored offer end date and banner data, and their
        // offer reminders are cancelled.
        viewModel().userDataO.observe(viewLifecycleOwner) { userData ->
            if (userData != null) {
                viewModel().userCacheManager?.saveUserData(userData)
                val balanceText = userData.geteMoneyBalance()
                if (balanceText != null && balanceText.length > 0) {
                    val balance = userData.geteMoneyBalance().toDouble()
                    androidx.compose.foundation.text.w.c(this)
                        .putString("total_emoney", emoneyFormat.format(balance)).apply()
                }

                if (userData.isSubscribed) {
                    viewModel().defaultPreferences?.edit()?.remove("infinity_end_date")?.apply()
                    viewModel().defaultPreferences?.edit()?.remove("banner_data")?.apply()
                }
                if (userData.isSubscribed) {
                    InfinityReminderUtil.cancelInfinityReminders(
                        requireActivity(),
                        AnalyticsProvider.firebaseAnalytics
                    )
                }
            }
        }

        // The enrolled category name changed. The id and name are persisted, and the banner fetch
        // time is cleared so the next bind refetches banners. Offer reminders are scheduled for
        // free users without a back-press time, and a category-specific event pair is logged. A
        // null value throws on the !!.
        viewModel().catName_.observe(viewLifecycleOwner) {
            viewModel().catNameEnrolled = it!!
            viewModel().defaultPreferences.edit().putString(
                "catId",
                viewModel().catIdEnrolled
            ).apply()
            viewModel().defaultPreferences.edit().putString(
                "catName",
                viewModel().catNameEnrolled
            ).apply()

            viewModel().defaultPreferences.edit().remove("banner_list_api_hit").apply()
            val catName = viewModel().catNameEnrolled
            if (viewModel().defaultPreferences!!.getLong("infinity_back_pressed", 0L) == 0L) {
                val userData = viewModel().userData
                if (userData != null && !userData.isSubscribed
                    && !viewModel().defaultPreferences!!.getBoolean("infinity_notifications_set", false)
                ) {
                    InfinityReminderUtil.scheduleInfinityReminders(requireActivity(), catName)
                }
            }

            if (!TextUtils.isEmpty(viewModel().catNameEnrolled)
                && !viewModel().catNameEnrolled.equals("0", ignoreCase = true)
            ) {
                val logTab = viewModel().catNameEnrolled!!.lowercase(Locale.getDefault())
                // Names are compared in lowercase; a name without an entry logs nothing.
                when (logTab) {
                    "ssc cgl" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_ssccgl", "ssccgl_Learn", null)
                    "gatecivil" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_gatecivil", "gatecivil_Learn", null)
                    "computer science engineering (cse)" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_GATE_CSE", "GATE_CSE_Learn", null)
                    "electronics and communication engineering (ece)" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_GATE_Elec", "GATE_Elec_Learn", null)
                    "police" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_police", "police_Learn", null)
                    "ssc je mechanical" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_SSC_JE", "SSC_JE_Learn", null)
                    "ugcnet" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_ugcnet", "ugcnet_Learn", null)
                    "commerce" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_Commerce", "Commerce_Learn", null)
                    "physics" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_JAM_Phy", "JAM_Phy_Learn", null)
                    "mathematics" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_JAM_Maths", "JAM_Maths_Learn", null)
                    "electrical engineering (ee)" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_GATE_EEE", "GATE_EEE_Learn", null)
                    "act" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_act", "act_Learn", null)
                    "cat" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_CAT", "CAT_Learn", null)
                    "gre" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_gre", "gre_Learn", null)
                    "jee" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_JEE", "JEE_Learn", null)
                    "nda" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_nda", "nda_Learn", null)
                    "sat" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_sat", "sat_Learn", null)
                    "ssc" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_SSC", "SSC_Learn", null)
                    "bpsc" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_bpsc", "bpsc_Learn", null)
                    "chsl" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_chsl", "chsl_Learn", null)
                    "clat" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_CLAT", "CLAT_Learn", null)
                    "cuet" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_cuet", "cuet_Learn", null)
                    "gmat" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_GMAT", "GMAT_Learn", null)
                    "hpsc" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_hpsc", "hpsc_Learn", null)
                    "jamb" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_jamb", "jamb_Learn", null)
                    "mcat" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_mcat", "mcat_Learn", null)
                    "neet" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_NEET", "NEET_Learn", null)
                    "upsc" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_UPSC", "UPSC_Learn", null)
                    "wbsc" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_wbsc", "wbsc_Learn", null)
                    "ielts" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_ielts", "ielts_Learn", null)
                    "mppsc" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_mppsc", "mppsc_Learn", null)
                    "ncert" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_ncert", "ncert_Learn", null)
                    "uppsc" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_uppsc", "uppsc_Learn", null)
                    "civil engineering (ce)" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_GATE_Civil", "GATE_Civil_Learn", null)
                    "ssc je electircal" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_SSC_JE", "SSC_JE_Learn", null)
                    "chemistry" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_JAM_Chem", "JAM_Chem_Learn", null)
                    "class 10" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C10", "C10_Learn", null)
                    "banking exams" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_BankingExams", "Banking_Learn", null)
                    "ca foundation" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_CA", "CA_Foundation_Learn", null)
                    "mechanical engineering" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_GATE_Mech", "GATE_Mech_Learn", null)
                    "ssc je civil" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_SSC_JE", "SSC_JE_Learn", null)
                    "class 1" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C1", "C1_Learn", null)
                    "class 2" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C2", "C2_Learn", null)
                    "class 3" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C3", "C3_Learn", null)
                    "class 4" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C4", "C4_Learn", null)
                    "class 5" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C5", "C5_Learn", null)
                    "class 6" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C6", "C6_Learn", null)
                    "class 7" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C7", "C7_Learn", null)
                    "class 8" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C8", "C8_Learn", null)
                    "class 9" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_C9", "C9_Learn", null)
                }
            }
            if (!TextUtils.isEmpty(viewModel().catIdEnrolled)
                && viewModel().catIdEnrolled.equals("31", ignoreCase = true)
            ) {
                androidx.privacysandbox.ads.adservices.java.internal.a.j(
                    this,
                    "LearnScr_Humanities",
                    "Humanities_Learn",
                    null
                )
            }
            if (!TextUtils.isEmpty(viewModel().catIdEnrolled)
                && viewModel().catIdEnrolled.equals("136", ignoreCase = true)
            ) {
                androidx.privacysandbox.ads.adservices.java.internal.a.j(
                    this,
                    "LearnScr_JAM_Phy",
                    "JAM_Phy_Learn",
                    null
                )
            }
            if (!TextUtils.isEmpty(viewModel().catIdEnrolled)
                && viewModel().catIdEnrolled.equals("137", ignoreCase = true)
            ) {
                androidx.privacysandbox.ads.adservices.java.internal.a.j(
                    this,
                    "LearnScr_JAM_Maths",
                    "JAM_Maths_Learn",
                    null
                )
            }

            setGreetingText()
        }
        // Checked once, at bind time: with both cards gone and no recently-viewed section, the
        // divider hides.
        if (
            binding.examUpdateStub.visibility == View.GONE &&
            binding.removedCategoryStub.visibility == View.GONE &&
            bottomBinding == null
        ) {
            binding.sectionDivider.visibility = View.GONE
        }
        // Recently viewed items. The section inflates on the first non-empty list, then every
        // value gets a new adapter; view-all shows for subscribers.
        viewModel().recentlyViewedList.observe(viewLifecycleOwner) { recentViewdItems ->
            if (recentViewdItems != null && recentViewdItems.size > 0) {
                if (bottomBinding == null) {
                    val vBottom = requireBinding().recentlyViewedStub.inflate()
                    var missingId = R.id.rvRecentlyViewed
                    bottomBinding = run lookup@{
                        val rvRecentlyViewed = androidx.compose.animation.core.c.u(missingId, vBottom) as RecyclerView?
                            ?: return@lookup null
                        missingId = R.id.ttContinuew
                        androidx.compose.animation.core.c.u(missingId, vBottom) as TextView? ?: return@lookup null
                        missingId = R.id.ttDocsVids
                        val ttDocsVids = androidx.compose.animation.core.c.u(missingId, vBottom) as TextView?
                            ?: return@lookup null
                        missingId = R.id.tvViewAllRecent
                        val tvViewAllRecent = androidx.compose.animation.core.c.u(missingId, vBottom) as TextView?
                            ?: return@lookup null
                        missingId = R.id.tvViewAllRecent1
                        val tvViewAllRecent1 = androidx.compose.animation.core.c.u(missingId, vBottom) as TextView?
                            ?: return@lookup null
                        missingId = R.id.vContinueWhereULeft
                        val vContinueWhereULeft = androidx.compose.animation.core.c.u(missingId, vBottom)
                            ?: return@lookup null
                        missingId = R.id.vTop
                        val vTop = androidx.compose.animation.core.c.u(missingId, vBottom)
                            ?: return@lookup null
                        val layout = vBottom as ConstraintLayout
                        LayoutRecentlyViewedBinding(
                            layout, rvRecentlyViewed, ttDocsVids, tvViewAllRecent,
                            tvViewAllRecent1, vContinueWhereULeft, vTop
                        ).also { ttDocsVids.visibility = View.GONE }
                    } ?: throw NullPointerException(
                        "Missing required view with ID: " + vBottom.resources.getResourceName(missingId)
                    )
                    viewModel().firebaseAnalytics.logEvent("LearnScr_continue_where_you_left_view", null)
                    (bottomBinding?.rvRecentlyViewed as RecyclerView?)?.isNestedScrollingEnabled = false
                    (bottomBinding?.rvRecentlyViewed as RecyclerView?)?.addOnItemTouchListener(RecentlyViewedTouchListener())
                    bottomBinding?.viewAllRecent?.setOnClickListener(this)
                    bottomBinding?.viewAllRecentAlt?.setOnClickListener(this)
                    androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(bottomBinding?.rvRecentlyViewed as RecyclerView?)
                    val manager = GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false)
                    (bottomBinding?.rvRecentlyViewed as RecyclerView?)?.layoutManager = manager
                }
                // The adapter reads the LiveData's current value rather than the emitted
                // parameter.
                val recentItems = viewModel().recentlyViewedList.value as ArrayList<Content>
                val viewAllAdapter = RecentlyViewedAdapter(
                    activity,
                    androidx.compose.ui.graphics.colorspace.q(this, 6),
                    recentItems
                )
                (bottomBinding?.rvRecentlyViewed as RecyclerView?)?.adapter = viewAllAdapter
                bottomBinding?.viewAllRecentAlt?.visibility = View.GONE
                if (viewModel().userData?.isSubscribed == true) {
                    bottomBinding?.viewAllRecent?.visibility = View.VISIBLE
                }
            }
        }

        viewModel().weakTopics
        loadRemainingSections()
    }


    var isDataLoaded = false
    /**
     * Index into userCategories used by refreshCourseGrid; 0 is the All entry when one exists.
     */
    var selectedCategoryIndex = 0
    /**
     * Section adapter of the grid view, recreated by each refreshCourseGrid call.
     */
    var bannerPagerAdapter2: BannerPagerAdapter? = null
    /**
     * How many courses or sections the current adapter shows before view more.
     */
    var visibleCourseCount = 0
    var selectedCategoryName = ""

    /**
     * Chooses the top banner. A logged-in user with a future exam date gets the exam countdown,
     * inflated once; otherwise the trusted-by banner shows the stored enrolled-student count. From
     * 100,000 the count is floored to a multiple of 100,000 with commas, so 1,234,567 shows
     * "1,200,000+". Below that it is floored to thousands, so 45,678 shows "45,000+". Below 1,000
     * a general sentence is used.
     */
    fun setupExamBanner() {
        val sharedPreferences = learnViewModel.defaultPreferences
        val examDate = sharedPreferences.getString("EXAMDATE", "")


        //next exam
        val userCacheManager: UserCacheManager = learnViewModel.userCacheManager!!
        if (userCacheManager.isUserLoggedIn() && !examDate.isNullOrEmpty()) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val examDateTime: Date = sdf.parse(examDate)
            val currentDateAndTime = Date()
            if (examDateTime > currentDateAndTime) {
                if (binding.examCountdownStub.parent != null) {
                    val examBanner1 = binding.examCountdownStub.inflate()
                    // Every countdown view is required; report the first one missing
                    val requiredIds = intArrayOf(
                        ResourceIds.tvDay,
                        ResourceIds.tvEdRes,
                        ResourceIds.tvExamDay,
                        ResourceIds.tvExamHour,
                        ResourceIds.tvExamMin,
                        ResourceIds.tvExamName,
                        ResourceIds.tvExamSec,
                        ResourceIds.tvHours,
                        ResourceIds.tvMin,
                        ResourceIds.tvSec
                    )
                    for (id in requiredIds) {
                        // All ten countdown views must exist even though only five are bound; the
                        // first missing one is named in the exception.
                        if (c.u(id, examBanner1) as TextView? == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + examBanner1.resources.getResourceName(id)
                            )
                        }
                    }
                    val tvExamName = c.u(ResourceIds.tvExamName, examBanner1) as TextView
                    val bindingExam = DialogBinding(
                        examBanner1 as ConstraintLayout,
                        c.u(ResourceIds.tvExamDay, examBanner1) as TextView,
                        c.u(ResourceIds.tvExamHour, examBanner1) as TextView,
                        c.u(ResourceIds.tvExamMin, examBanner1) as TextView,
                        tvExamName,
                        c.u(ResourceIds.tvExamSec, examBanner1) as TextView
                    )
                    tvExamName.text = learnViewModel.defaultPreferences.getString("EXAMNAME", "")
                    val sdfmt = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    val date = sdfmt.parse(examDate!!)
                    if (date.time != 0L) {
                        // The countdown runs for the milliseconds left until the exam.
                        val countdownDateInMillis = date.time - System.currentTimeMillis()
                        expiryCountdownTimer = ExpiryCountdownTimer(bindingExam, countdownDateInMillis).also { it.start() }
                    }

                    // The trusted-by banner gives way to the countdown.
                    binding.expiryBannerStub.visibility = View.GONE
                    expiryBannerBinding = null
                }
                return
            }

        }

        // if no exam is present
        if (expiryBannerBinding == null) {
            expiryBannerBinding = ExpiryBannerBinding.bind(binding.expiryBannerStub.inflate())
        }

        val s = expiryBannerBinding ?: return
        var enrolledStudentCount = learnViewModel.defaultPreferences.getLong("enrolled_student_count", 0)
        val enrolledCount = if (enrolledStudentCount / 1_00_000 != 0L) {
            "${java.text.NumberFormat.getIntegerInstance(Locale.ENGLISH).format(enrolledStudentCount / 1_00_000 * 1_00_000)}+"
        } else {
            val thousandCount = enrolledStudentCount / 1000
            if (thousandCount == 0L) {
                enrolledStudentCount = 0L
            }
            "${thousandCount},000+"
        }

        var spannableString = SpannableString("ValmeRix stands for Education Revolution. Trusted by $enrolledCount students for ${learnViewModel.catNameEnrolled} exam preparation.\n View Plans")
        if(enrolledStudentCount == 0L){
            spannableString = SpannableString("ValmeRix stands for Education Revolution. Trusted by 1.4 Crore+ students for exam preparation.\n View Plans")
        }

        // Apply span to "View Plans" text
        spannableString.setSpan(
            ViewPlansSpan(
                this
            ), spannableString.length-10, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // If user is not free user then hide View Plans text
        val userData = learnViewModel.userData
        // "View Plans" is the last ten characters, made clickable through ViewPlansSpan. Free
        // users see it; paid users, and the case with no user data, get the text without it.
        if(userData != null && !userData.isPaidUser()){
            s.tvDescription.text = spannableString
        }else{
            s.tvDescription.text = spannableString.subSequence(0,spannableString.length-10).toString()
        }
        // Make the span clickable
        s.tvDescription.movementMethod = LinkMovementMethod.getInstance()

        s.bannerLayout.setOnClickListener(
            CourseDialogClickListener2(
                this,
                11
            )
        )
    }

    /**
     * Builds the grid view of enrolled courses as named sections. With segregated chips it is All
     * plus one section per chip. With the All chip selected it is All plus one per sub-category.
     * Otherwise it is the chosen category plus its courses per sub-category. Empty sections are
     * dropped. Users without categories get a three-column grid of every course; others see five
     * sections first, so seven sections give "View 2 more".
     */
    fun refreshCourseGrid() {
        if (!isAdded) return
        binding.coursesLayout.filterLayout.visibility = View.VISIBLE
        //first define the main category base on user preferred category
        learnViewModel.gridCourseList.clear()
        if (hasRemovedCategories) {
            binding.coursesLayout.filterLayout.visibility = View.GONE
            var courses = filterCoursesByCategory("all")
            learnViewModel.gridCourseList.add(
                GridViewCourse(
                    "All",
                    courses
                )
            )
            for (category in userCategories!!) {
                courses = filterCoursesByCategoryAndSubject("all", category.catName)
                learnViewModel.gridCourseList.add(
                    GridViewCourse(
                        category.catName,
                        courses
                    )
                )
            }
        } else if (selectedCategoryIndex == 0) {
            //show all
            var courses = filterCoursesByCategory("all")
            learnViewModel.gridCourseList.add(
                GridViewCourse(
                    "All",
                    courses
                )
            )
            learnViewModel.seggregateCategories.value?.forEach { category ->
                courses = filterCoursesByCategoryAndSubject("all", category.catName)
                learnViewModel.gridCourseList.add(
                    GridViewCourse(
                        category.catName,
                        courses
                    )
                )
            }
        } else {
            var courses =
                filterCoursesByCategory(userCategories!![selectedCategoryIndex].catName)
            learnViewModel.gridCourseList.add(
                GridViewCourse(
                    userCategories!![selectedCategoryIndex].catName, courses
                )
            )
            var coursesWithSubjects = ArrayList<Course>()
            learnViewModel.seggregateCategories.value!!.forEach { subjects ->
                coursesWithSubjects =
                    filterCoursesByCategoryAndSubject(
                        userCategories!![selectedCategoryIndex].catName,
                        subjects.catName
                    )
                learnViewModel.gridCourseList.add(
                    GridViewCourse(
                        subjects.catName,
                        coursesWithSubjects
                    )
                )
            }
        }

        // Sections without courses are removed, so no empty header shows.
        val tempCourse =
            learnViewModel.gridCourseList.filter { it.courses.size > 0 }
        learnViewModel.gridCourseList.clear()
        learnViewModel.gridCourseList.addAll(tempCourse)

        binding.coursesLayout.segregateLayout.visibility = View.GONE
        binding.coursesLayout.segregateDivider.visibility = View.GONE

        // Without categories there are no sections to show, so the enrolled-course adapter shows
        // every course as a three-column grid.
        if (userCategories!!.isEmpty() && learnViewModel.gridCourseList.isNotEmpty()) {
            binding.coursesLayout.rvCourses.layoutManager = GridLayoutManager(context, 3)
            binding.coursesLayout.rvCourses.adapter = checklistAdapter
            checklistAdapter?.visibleCount = visibleCourseCount
            val checkList =
                filterCoursesByCategory("all")
            learnViewModel.keys.clear()
            learnViewModel.courseHAshList.clear()

            checkList.forEach { c ->
                learnViewModel.courseHAshList[c.courseId] = c
            }
            learnViewModel.keys.addAll(learnViewModel.courseHAshList.keys.toList())
            checklistAdapter?.let {
                it.visibleCount = visibleCourseCount
                it.showAll = true
                it.refresh()
            }
        } else {
            bannerPagerAdapter2 = BannerPagerAdapter(
                requireActivity(),
                requireActivity(),
                learnViewModel.gridCourseList,
                userCategories!!,
                hasAllCoursesCategory
            )
            binding.coursesLayout.rvCourses.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.coursesLayout.rvCourses.adapter = bannerPagerAdapter2
            // Five sections at most show first; with three sections all show and the view-all link
            // replaces view more.
            visibleCourseCount = if (learnViewModel.gridCourseList.size <= 5) {
                learnViewModel.gridCourseList.size
            } else {
                5
            }
            if (visibleCourseCount == learnViewModel.gridCourseList.size) {
                // hiding view more button
                binding.coursesLayout.viewAllCoursesLayout.visibility = View.VISIBLE
                binding.coursesLayout.viewMoreLayout.visibility = View.GONE
            } else {
                binding.coursesLayout.viewAllCoursesLayout.visibility = View.GONE
                val intDifference: Int = learnViewModel.gridCourseList.size - visibleCourseCount
                binding.coursesLayout.viewMoreLayout.visibility = View.VISIBLE
                binding.coursesLayout.tvViewMore.text = "View $intDifference more"
            }
            bannerPagerAdapter2?.let {
                it.visibleCount = visibleCourseCount
                it.refresh()
            }
        }
        val editor = learnViewModel.defaultPreferences.edit()
        editor.putInt("prefferedView", 2)
        editor.apply()
    }

    /**
     * List view of the enrolled courses: up to nine show with the view-all footer, and more show
     * nine with "View N more". With no course list yet, the header fade is replayed to select
     * position 0. The sub-category row shows only when sub-categories exist. The preference is
     * left as it is; the grid toggle writes 1 before calling this.
     */
    fun updateCourseList() {
        binding.coursesLayout.filterLayout.visibility = View.VISIBLE
        learnViewModel.enrolledFilterCourse.value?.let {
            if (it.size <= 9) {
                visibleCourseCount = it.size

                learnViewModel.firebaseAnalytics.logEvent("LearnScr_view_all_courses_btn_visible",null)
                // hiding view more button
                binding.coursesLayout.viewAllCoursesLayout.visibility = View.VISIBLE
                binding.coursesLayout.viewMoreLayout.visibility = View.GONE
            } else {
                visibleCourseCount = 9
                binding.coursesLayout.viewAllCoursesLayout.visibility = View.GONE
                val intDifference: Int = it.size - 9
                binding.coursesLayout.viewMoreLayout.visibility = View.VISIBLE
                binding.coursesLayout.tvViewMore.text = "View $intDifference more"
            }
        } ?: run {
            fadeContentThenSelect(0)
        }

        binding.coursesLayout.rvCourses.layoutManager = LinearLayoutManager(context)
        binding.coursesLayout.rvCourses.adapter = checklistAdapter
        checklistAdapter?.showAll = false
        checklistAdapter?.visibleCount = visibleCourseCount
        checklistAdapter?.refresh()
        if (hasSegregatedCategories) {
            binding.coursesLayout.segregateLayout.visibility = View.VISIBLE
            binding.coursesLayout.segregateDivider.visibility = View.VISIBLE
        }

        if (!hasSegregatedCategories) {
            binding.coursesLayout.segregateLayout.visibility = View.GONE
        }

    }

    /**
     * Shows the renewal prompt and hides the countdown; the renew stub is inflated by the first
     * call of either method.
     */
    fun showRenewAdPrompt() {
        if (renewAdBinding == null) {
            renewAdBinding = RenewAdBinding.bind(binding.renewAdStub.inflate())
        }
        val b = renewAdBinding ?: return
        b.countdownLayout.visibility = View.GONE
        b.promptView.visibility = View.VISIBLE

        b.promptView.setOnClickListener(RenewPromptClickListener(this, 1))
    }

    /**
     * Shows the renewal countdown for the given milliseconds, replacing whatever timer
     * countDownTimer held.
     */
    fun startRenewCountdown(countdownDateInMillis: Long) {
        if (renewAdBinding == null) {
            renewAdBinding = RenewAdBinding.bind(binding.renewAdStub.inflate())
        }
        val b = renewAdBinding ?: return
        b.countdownLayout.visibility = View.VISIBLE
        b.promptView.visibility = View.GONE

        b.countdownLayout.setOnClickListener(RenewCountdownClickListener(this, 0))
        learnViewModel.firebaseAnalytics.logEvent("LearnScr_renew_ad_view", null)
        countDownTimer?.cancel()
        countDownTimer = SubscriptionCountdownTimer(countdownDateInMillis, this).start()

    }

    /**
     * Builds the feedback dialog from dialog_how_to_improve, requiring its input, title, buttons
     * and title text. It shows the dialog inset from the screen sides, then wires submit and
     * cancel to listeners that receive the dialog. The listeners are attached even if showing
     * failed.
     */
    fun showHowToImproveDialog() {
        if (!isAdded) {
            return
        }

        val view = layoutInflater.inflate(LayoutIds.dialog_how_to_improve, null, false)

        val userResponse = c.u(ResourceIds.etUserInput, view) as EditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.etUserInput)
            )

        if (c.u(ResourceIds.llTitle, view) as LinearLayout? == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.llTitle)
            )
        }

        val buttonsView = c.u(ResourceIds.llbuttons, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.llbuttons)
            )
        val lbuttons =
        HowToImproveButtonsBinding.bind(buttonsView)

        if (c.u(ResourceIds.tvContentTitle, view) as TextView? == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.tvContentTitle)
            )
        }

        val binding = HowToImproveDialogBinding(
        view as RelativeLayout, userResponse, lbuttons, 0
        )

        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        builder.setCancelable(true)
        val dialog = builder.create()
        try {
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                dialog.show()

                val marginInDp = 20 // Adjust this value to set the desired margin
                val marginInPixels = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    marginInDp.toFloat(),
                    resources.displayMetrics
                ).toInt()

                val layoutParams = WindowManager.LayoutParams()

                dialog.window?.let { window ->
                    layoutParams.copyFrom(window.attributes)
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    window.attributes = layoutParams

                    // Apply margins
                    val displayMetrics = resources.displayMetrics
                    // The width is the screen minus 20 dp per side; on a 1080 px screen at density
                    // 3 that is 1080 - 120 = 960 px.
                    val width = displayMetrics.widthPixels - (2 * marginInPixels)

                    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)

                    val insetDrawable =
                        InsetDrawable(ColorDrawable(Color.TRANSPARENT), marginInDp)
                    window.setBackgroundDrawable(insetDrawable)
                }
            }
        } catch (exception: Exception) {
            // The dialog could not be shown; nothing else to do
        }


        (lbuttons.tvSubmit as TextView).setOnClickListener(
            DialogButtonClickListener(
                binding,
                this,
                dialog,
                1
            )
        )
        (lbuttons.tvCancel as TextView).setOnClickListener(
            DialogCancelListener(
                8,
                this,
                dialog
            )
        )
    }

    /**
     * true shows the empty-state view at once; false hides it one second later on the current
     * looper.
     */
    fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            (binding.emptyStateLayout.emptyView as ConstraintLayout).visibility = View.VISIBLE
        } else {
            Handler(Looper.myLooper()!!).postDelayed({(binding.emptyStateLayout.emptyView as ConstraintLayout).visibility = View.GONE}, 1000)
        }
    }

    /**
     * Inflates the share-and-earn card once and fills its text with the stored reward; taps on
     * details or the share button go through onClick.
     */
    fun showShareEarnBanner() {
        if (binding.shareEarnStub.parent == null) return
        val b = RecentlyViewedBinding.bind(binding.shareEarnStub.inflate())
        (b.tvShowDetails as TextView).setOnClickListener(this)
        b.ibShareCode.setOnClickListener(this)
        // FROM_HTML_MODE_LEGACY renders the b tags, so the reward amount appears in bold.
        val text: Spanned = androidx.core.text.HtmlCompat.fromHtml(
            getString(R.string.share_your_code) + " <b>" + learnViewModel.defaultPreferences.getString(
                "converted_earn_emoney",
                ""
            ) + "</b> " + getString(R.string.for_every_friend), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        b.tvShareText.text = text
        // Copy reads the user's code as stored: it is fetched as the banner shows.
        learnViewModel.viewModelScope.launch { loadReferralData() }

    }



    /**
     * Opens the support sheet fully expanded. Its button and text views go to listeners that also
     * receive the dialog, and the sheet is shown only while the fragment is attached.
     */
    fun showBottomSheet(){
        val sheetUpdateBinding: SupportDialogBinding = SupportDialogBinding.inflate(requireActivity().layoutInflater)
        val dialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme3)
        dialog.setContentView(sheetUpdateBinding.root)
        sheetUpdateBinding.editText.setOnClickListener(EditTextClickListener())
        sheetUpdateBinding.button.setOnClickListener(CourseClickListener2(6, this, dialog))
        sheetUpdateBinding.textView.setOnClickListener(
            CourseDialogClickListener(
                sheetUpdateBinding,
                this,
                dialog,
                3
            )
        )
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        if (isAdded) {
            dialog.show()
        }
    }

    // Sections of the page whose first view is logged once (LearnScrollListener).
    var scroll25Logged = false
    var scroll50Logged = false
    var scroll100Logged = false
    var recentViewedLogged = false
    var scheduleCallLogged = false
    var watermarkLogged = false
    var inviteFriendLogged = false
    var otherOptionsLogged = false
    var emoneyLogged = false
    /** True once the offer anchor (the end of the enrolled courses) was in view. */
    var offerAnchorSeen = false
    var animationBinding: LearnAnimationBinding? = null

    /** Whether mainRepository is set yet (BaseFragment injects it on attach). */
    fun isMainRepositoryInjected() = ::mainRepository.isInitialized

    /** The name LFN.7 reaches the screen's one HomeViewModel by. */
    fun viewModel(): HomeViewModel = homeViewModel

    /** The name LFN.7 reaches the one binding of fragment_learn_new by. */
    fun requireBinding(): FragmentLearnNewBinding = binding

    /** Enrolled courses from the backend while online, else the copy SaveEnrolledCoursesTask keeps. */
    fun loadEnrolledCourses() {
        if (CommonUtil.isNetworkAvailable(requireActivity())) {
            apiCallForEnrolledCourses()
        } else {
            loadEnrolledCourseFromDB()
        }
    }

    /** Shows the enrolled courses the way the user chose last: "prefferedView" 2 is the grid, else the list. */
    fun updateCoursesView() {
        if (learnViewModel.defaultPreferences.getInt("prefferedView", 1) == 2) refreshCourseGrid() else updateCourseList()
    }

    /** Without a connection the course loader stops and the no-internet notice shows. */
    fun showOfflineState() {
        binding.courseSection.coursesLoader.visibility = View.GONE
        androidx.appcompat.widget.j.C(requireActivity())
    }

    /** A get-started block arrived: its steps show and the all-done card hides. */
    fun showGetStartedCards() {
        binding.getStartedSection.rvGetStarted.visibility = View.VISIBLE
        binding.getStartedSection.completedView.visibility = View.GONE
    }

    /** The contents the get-started doc and video sheets recommend (showRecommendedSheet reads contentList). */
    fun showPosts(posts: ArrayList<Any?>) {
        // filterIsInstance keeps only Content entries, so other post types are dropped.
        contentList.clear()
        contentList.addAll(posts.filterIsInstance<Content>())
    }

    /** A promotion card came into view: its view is logged; the survey card also shows and takes taps. */
    fun showPromoBanner(name: String) {
        trackBannerView(name)
        if (name == getString(R.string.start_survey)) {
            binding.floatingPromo.cvStartSurvey.visibility = View.VISIBLE
            binding.floatingPromo.cvStartSurvey.setOnClickListener(this)
        }
    }

    /**
     * The sections bindViews sets up last: the exam countdown or trusted-by banner, and once a day
     * the last seven days of study for the seven-day streak popup.
     */
    fun loadRemainingSections() {
        setupExamBanner()
        discussTabViewModel?.cachedData?.observe(viewLifecycleOwner) { showStudyPackages(it) }
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val today = format.format(Date())
        // Runs when today's date differs from the stored call date. weekStart is six days back, so
        // the range covers seven days including today, which is what the streak observer requires.
        if (learnViewModel.defaultPreferences.getString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", "") != today) {
            lastAppCallDate = today
            currentShownDate = today
            val weekStart = Calendar.getInstance()
            weekStart.add(Calendar.DATE, -6)
            fetchStreakData(format.format(weekStart.time), today)
        }
    }

    /**
     * A get-started step was finished elsewhere ("completed_item_id" is its preference key): it is
     * stored as done, so the checklist sorts it behind the steps still open, which come first.
     */
    fun unlockNextAfterCompletion(completedId: String) {
        // A type-7 step reads exactly this key in refreshActivationItems, so writing it marks that
        // step done.
        learnViewModel.defaultPreferences.edit().putBoolean(completedId, true).apply()
        refreshActivationItems()
    }

    /** Every get-started step is done: the block gives way to a congratulation, shown once. */
    fun showCompletionDialog() {
        isActivationComplete = true
        // Stored so later binds skip the checklist and hide the block.
        learnViewModel.defaultPreferences.edit().putBoolean("USER_ACTIVATION_COMPLETE_NEW", true).apply()
        AlertDialog.Builder(requireActivity())
            .setTitle(String.format("Congrats %s!", CommonUtil.getUserName(activity)))
            .setMessage(String.format("You are all set for your %s preparation", learnViewModel.catNameEnrolled))
            .setPositiveButton(R.string.okay, null)
            .show()
        showEmptyState(false)
    }

    /** The study packages kept as [json] (StudyPackagesCallback or the offline copy) go to setupStudyPackages. */
    fun showStudyPackages(json: String?) {
        if (TextUtils.isEmpty(json) || !isAdded) return
        // The value is a JSON array of BundleItem; a null parse leaves the section untouched.
        val packages: ArrayList<BundleItem>? = Gson().fromJson(json, object : TypeToken<ArrayList<BundleItem>>() {}.type)
        if (packages != null) setupStudyPackages(this, packages)
    }

    /** The emoney card's message; a tap on its amount applies the money to a plan; the card counts as shown from here on. */
    fun updateEmoneyText(text: String) {
        val bindEmoney = learnViewModel.bindEmoney ?: return
        bindEmoney.tvValmerixMoney.text = text
        // Tapping the wallet amount applies the emoney through EmoneyBannerClickListener.
        bindEmoney.tvWalletAmount.setOnClickListener(EmoneyBannerClickListener(this, 0))
        isEmoneyShown = true
    }

    /** The emoney stub shows exactly while an emoney card is bound. */
    fun updateEmoneyVisibility() {
        isEmoneyShown = learnViewModel.bindEmoney != null
        binding.layoutEmoney.visibility = if (isEmoneyShown) View.VISIBLE else View.GONE
    }

    /** The user's invite code for the referral banner, asked of the backend once and kept as "user_coupon_code". */
    suspend fun loadReferralData() {
        // Runs only while the fragment is attached, online and without a stored code.
        if (!isAdded || !TextUtils.isEmpty(learnViewModel.defaultPreferences.getString("user_coupon_code", ""))) return
        if (!CommonUtil.isNetworkAvailable(requireActivity())) return
        val builder = CommonParams.Builder()
        builder.add(learnViewModel.userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        // execute() blocks, so it runs on IO; any exception becomes null and nothing is stored.
        val response = withContext(Dispatchers.IO) {
            try {
                RestClient.getApiService().getUserSpecificCouponCode(params.map).execute()
            } catch (e: Exception) {
                null
            }
        }
        val code = response?.body()?.couponCode
        // Only a successful response with a non-empty code is stored; inviteFriend and the copy
        // button read it.
        if (response != null && response.isSuccessful && !TextUtils.isEmpty(code)) {
            learnViewModel.defaultPreferences.edit().putString("user_coupon_code", code).apply()
        }
    }
}
