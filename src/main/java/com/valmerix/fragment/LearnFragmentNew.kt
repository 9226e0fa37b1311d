package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.ActivationAdapter
import com.valmerix.adapter.BannerPagerAdapter
import com.valmerix.adapter.CategoryFilterAdapter
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.adapter.PartnerCoursesAdapter
import com.valmerix.adapter.SegregateCategoryAdapter
import com.valmerix.adapter.StudyPackagesAdapter
import com.valmerix.adapter.WeakTestsAdapter
import com.valmerix.databinding.AddMoreCoursesBinding
import com.valmerix.databinding.ErrorDialogBinding
import com.valmerix.databinding.ExpiryBannerBinding
import com.valmerix.databinding.InfinityBannerBinding
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.databinding.LearnFragmentBinding2
import com.valmerix.databinding.RecentlyViewedBinding
import com.valmerix.databinding.RenewAdBinding
import com.valmerix.databinding.StreakProgressBinding
import com.valmerix.databinding.TimeSlotBinding
import com.valmerix.datamodels.BundleIdItem
import com.valmerix.datamodels.BundleItem
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.datamodels.StreakData
import com.valmerix.home.HomeActivity.HomeActivityListener
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewPagerLooping.scroller.LoopingScroller
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.HomeViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.text.DecimalFormat
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects

class LearnFragmentNew : BaseFragment(), HomeActivityListener, View.OnClickListener, PaymentRelatedDetailsListener {
    var enrolledExpiryDate: String? = null
    var infinityTime: Long = 0
    var _binding: LearnFragmentBinding2? = null
    var includedCoursesAdapter: CourseListAdapter2? = null
    var homeViewModel: HomeViewModel? = null
    var isTimerRunning = false
    var bottomBannerBinding: LearnFragmentBinding? = null
    var isBannerVisible = false
    var expiryBannerBinding: ExpiryBannerBinding? = null
    var isCategoriesLoaded = false
    var bottomBinding: RecentlyViewedBinding? = null
    var isCourseLoaded = false
    var courseName: String? = null
    var isActivationDone = false
    var mainRepository: MainRepository? = null
    var isActivationComplete = false
    var categoryList: List<BundleIdItem>? = null
    var isFilterShowing = false
    var isAllCoursesShowing = false
    var prefs: SharedPreferences? = null
    var isEnrolled = false
    var discussTabViewModel: DiscussTabViewModel? = null
    var isScrollEnabled = false
    var selectedCategory: String? = null
    var calendar: Calendar? = null
    var categoryId: String? = null
    var offerCountdownTimer: OfferCountdownTimer? = null
    var bannerCountdown: PriceCountdownTimer? = null
    var isTabSelected = false
    var countDownTimer: CountDownTimer? = null
    var packagesAdapter: PartnerCoursesAdapter? = null
    var handler: Handler? = null
    var bannerStartTime: Long = 0
    var hideRunnable: Runnable? = null
    var isRefreshNeeded = false
    var activationAdapter: ActivationAdapter? = null
    var durationMinutes = 0
    var bannerAutoScroller: LoopingScroller? = null
    var studyBinding: StreakProgressBinding? = null
    var hasPendingRefresh = false
    var isBannerLoaded = false
    var bannerBinding: AddMoreCoursesBinding? = null
    var userCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var hasRemovedCategories = false
    var activationStates: LinkedHashMap<String, Boolean>? = null
    var hasAllCoursesCategory = false
    var emptyBinding: InfinityBannerBinding? = null
    var scrollPosition = 0
    var expiryCountdownTimer: ExpiryCountdownTimer? = null
    var cardBinding: TimeSlotBinding? = null
    var enrolledCourses: ArrayList<Course>? = null
    var bannerPagerBinding: ErrorDialogBinding? = null
    var visibleCourseCount = 0
    var renewAdBinding: RenewAdBinding? = null
    var bannerIndex = 0
    var defaultPrefs: SharedPreferences? = null
    var learnAdapter: EnrolledCoursesAdapter? = null
    var bannerPagerAdapter: BannerPagerAdapter? = null
    var courseAdapter: WeakTestsAdapter? = null
    var categoryFilterAdapter: CategoryFilterAdapter? = null
    var lastSelectedPosition = 0
    var appContext: Context? = null
    var segregateCategoryAdapter: SegregateCategoryAdapter? = null
    var isAnimating = false
    var isPurchaseReceiverRegistered = false
    var isActivationReceiverRegistered = false
    var isEnrolledReceiverRegistered = false
    var isViewCreated = false
    var selectedTabPosition = 0
    val activationItems = ArrayList<GetStartedItem?>()
    val categoryPositions = HashMap<String, Int>()
    val mixedItems = ArrayList<Any>()
    val contentList = ArrayList<Content>()
    var categoryLoadAttempts = 1
    var lastBannerKey: String = ""
    var catSegregationData = ArrayList<CourseDictionary.CatSegrationData>()
    val bannerList = ArrayList<Any?>()
    var popShownDate: String = ""
    var lastSearchQuery: String = ""
    var bannerType: String = ""
    /**
     * Prints at most two decimals and drops trailing zeros: 3.456 gives "3.46", 12.50 gives
     * "12.5", 12.0 gives "12".
     */
    val emoneyFormat = DecimalFormat("#.##")

    val enrolledCourseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every broadcast triggers a fresh fetch, whatever the intent carries.
            fetchEnrolledCourses()
        }
    }

    val enrolledCourseList = ArrayList<Course>()

    init {
        // Built here but never kept or registered.
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val fragment = this@LearnFragmentNew
                if (fragment.isAdded) {
                    if (androidx.constraintlayout.motion.widget.p.isNetworkAvailable(fragment, "requireActivity(...)")) {
                        val builder = androidx.compose.foundation.text.g.h("apiKey", "YOUR_API_KEY")
                        val userCacheManager = fragment.getLearnViewModel().userCacheManager
                        builder.add(userCacheManager!!.getUserId(), "userid")
                        val userCacheManager1 = fragment.getLearnViewModel().userCacheManager
                        builder.add(userCacheManager1!!.getToken(), "token")
                        val params = CommonParams(builder)
                        fragment.getLearnViewModel()
                        val model = fragment.getLearnViewModel()
                        model.getUserInfo(params.getMap())
                    }
                }
            }
        }
    }

    val purchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Returns while the fragment is detached, before any binding or view model access.
            if (!isAdded) return

            hideBindInfyAd1()
            hideBindInfyAd2()
            binding.layoutInfinityOption.visibility = View.GONE
            getLearnViewModel().bindInfinityOption = null
            getLearnViewModel().bindEmoney = null
            binding.layoutEmoney.visibility = View.GONE
            binding.emoneyBanner.visibility = View.GONE
            // Cancelling is skipped when no offer timer was started. Each preference removal below
            // is its own edit.
            val timer: CountDownTimer? = offerCountdownTimer
            timer?.cancel()
            getLearnViewModel().defaultPreferences.edit { remove("infinity_end_date") }
            getLearnViewModel().defaultPreferences.edit { remove("banner_list_api_hit") }
            hideLearnBanner(this@LearnFragmentNew)

            getLearnViewModel().defaultPreferences.edit { remove("banner_data") }
            binding.bannerDataLayout.visibility = View.GONE
        }
    }

    val activationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val option = intent.getStringExtra("option")
            // Only options already present as keys are flipped to true. Unknown options are
            // ignored, so the key set is fixed by whoever fills the map.
            if (activationStates!!.containsKey(option)) {
                activationStates!![option!!] = true
            }
        }
    }

    var selectedOption: String = ""

    companion object {
        @JvmStatic
        fun hideLearnBanner(fragment: LearnFragmentNew) {
            // The hidden state is written to preferences as well as applied to the views. Pager
            // and indicator are always hidden together.
            fragment.getLearnViewModel().defaultPreferences.edit {
                putBoolean(
                    "BANNER_VISIBLE_ON_LEARN",
                    false
                )
            }
            fragment.binding.learnBannerPager.visibility = View.GONE
            fragment.binding.learnBannerIndicator.visibility = View.GONE
        }

        @JvmStatic
        fun requestPayUBizData(fragment: LearnFragmentNew) {
            // The request covers the whole enrolled category: course and bundle ids are sent as 0,
            // content fields as empty, and payment as Netbanking.
            val builder = CommonParams.Builder()
            val userCacheManager = fragment.getLearnViewModel().userCacheManager
            builder.add(userCacheManager!!.getToken(), "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add("0", "CourseId")
            builder.add("", "contentType")
            builder.add("", "ContentId")
            builder.add(fragment.getLearnViewModel().catIdEnrolled, "CatId")
            androidx.activity.b.n(builder, "CatName", fragment.getLearnViewModel().catNameEnrolled, 2, "PurchasedType")
            builder.add("", "ReferralCode")
            builder.add("Netbanking", "PaymentThrough")
            builder.add(0, "bundleid")
            val params = CommonParams(builder)
            val model = fragment.getLearnViewModel()
            model.getPayUBizData(params.getMap())
        }

        @JvmStatic
        fun startPriceTimer(millis: Long, priceBinding: ErrorDialogBinding, fragment: LearnFragmentNew) {
            // Any earlier price countdown is cancelled first, so at most one PriceCountdownTimer
            // is held in bannerCountdown.
            val timer: CountDownTimer? = fragment.bannerCountdown
            timer?.cancel()
            val countdown = PriceCountdownTimer(millis, priceBinding, fragment)
            fragment.bannerCountdown = countdown
            countdown.start()
            val tvPriceTimer = (priceBinding.tvPriceTimer as TextView)
            tvPriceTimer.visibility = View.VISIBLE
            // The event is skipped when no FirebaseAnalytics instance is set.
            val fa: FirebaseAnalytics? = fragment.getLearnViewModel().firebaseAnalytics
            fa?.logEvent("LearnTab_top_banner_price_timer_visible", null)
        }

        @JvmStatic
        fun syncActivationPrefs(fragment: LearnFragmentNew) {
            val items = fragment.activationItems
            // With an empty list activationStates is never touched, so it may still be null.
            if (items.isEmpty()) return

            // Type codes map to preference keys as 1 read_doc, 2 attempt_test, 3 watch_video, 4
            // course, 5 dynamic_test, 6 explore_course. Any other type, including 7, leaves
            // activationStates unchanged.
            for (idx in 0 until items.size) {
                val item = items[idx]!!
                val type = item.getType()

                when (type) {
                    1 -> fragment.activationStates!!["user_activation_read_doc"] = fragment.getLearnViewModel().defaultPreferences.getBoolean("user_activation_read_doc", false)
                    3 -> fragment.activationStates!!["user_activation_watch_video"] = fragment.getLearnViewModel().defaultPreferences.getBoolean("user_activation_watch_video", false)
                    2 -> fragment.activationStates!!["user_activation_attempt_test"] = fragment.getLearnViewModel().defaultPreferences.getBoolean("user_activation_attempt_test", false)
                    4 -> fragment.activationStates!!["user_activation_course"] = fragment.getLearnViewModel().defaultPreferences.getBoolean("user_activation_course", false)
                    5 -> fragment.activationStates!!["user_activation_dynamic_test"] = fragment.getLearnViewModel().defaultPreferences.getBoolean("user_activation_dynamic_test", false)
                    6 -> fragment.activationStates!!["user_activation_explore_course"] = fragment.getLearnViewModel().defaultPreferences.getBoolean("user_activation_explore_course", false)
                }
            }
        }

        @JvmStatic
        fun setupStudyPackages(fragment: LearnFragmentNew, list: ArrayList<BundleItem>) {

            val hasCourse = list.size
            Objects.toString(fragment.binding.studyPackagesStub.parent)

            // Runs at most once and only while the purchase flag is exactly false. A ViewStub
            // drops out of its parent once inflated, so a null parent means the packages were
            // already set up; a flag that is true or null also skips setup.
            if (fragment.binding.studyPackagesStub.parent == null || fragment.getLearnViewModel().isCatEnrolledPurchased.value != false) return

            val layout = fragment.binding.studyPackagesStub.inflate() as LinearLayout
            // missingId is reassigned before each child lookup, so the exception thrown at the end
            // names the first of rvStudyPackages, tvPackageLabel and vDemoRecommended whose lookup
            // came back null.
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
                        // A blank BundleItem is placed at index 0 of the caller's own list, so the
                        // caller sees the list grow by one.
                        list.add(0, demoRecommendedCourse)

                        val activity = fragment.activity
                        val value = fragment.getLearnViewModel().isCatEnrolledPurchased.value as Boolean?
                        val alreadyPurchased = value ?: java.lang.Boolean.FALSE
                        val adapter = StudyPackagesAdapter(
                            "LearnScr",
                            activity,
                            list,
                            alreadyPurchased
                        )
                        rvStudyPackages.adapter = adapter

                        // The size includes the inserted item, so 1 here means the caller passed
                        // an empty list: 0 packages plus the blank one gives size 1.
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

            // The stub can be inflated only once, so the binding is cached on the fragment and
            // later calls reuse it. The click listener is still replaced on every call.
            if (fragment.studyBinding == null) {
                val stub = fragment.binding.courseProgressStub

                val view = stub.inflate()
                fragment.studyBinding = StreakProgressBinding.bind(view)
            }
            fragment.studyBinding?.layoutStudyTime?.setOnClickListener(ReferralClickListener(fragment, 1))

            // The Float is truncated toward zero, so 42.9 shows as 42.
            fragment.studyBinding!!.progressStudy.progress = progress.toInt()
            fragment.studyBinding!!.tvStudyMinutes.visibility = View.VISIBLE

            // Two durations in seconds, shown as whole minutes
            val seconds =
                Integer.parseInt(data.getReadTime() ?: "0") + Integer.parseInt(data.getWatchTime() ?: "0")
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

    fun showBannerMessage(s: String) {

        binding.messageLayout.tvMessage.apply {
            text = s
            visibility = View.VISIBLE
        }

        // Needs a Looper on the calling thread, or the !! throws. The message is hidden 1200 ms
        // later.
        Handler(Looper.myLooper()!!).postDelayed(HideMessageRunnable(this, 0), 1200)
    }

    fun refreshActivationItems() {
        val items = activationItems
        if (items.size != 0) {
            val size = items.size
            var changed = false
            for (idx in 0 until size) {
                run {
                    // Every item must be non-null, or the !! throws. Items with a null type match
                    // no branch and stay unchanged.
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 1 && getLearnViewModel().defaultPreferences.getBoolean("user_activation_read_doc", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 3 && getLearnViewModel().defaultPreferences.getBoolean("user_activation_watch_video", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 2 && getLearnViewModel().defaultPreferences.getBoolean("user_activation_attempt_test", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 4 && getLearnViewModel().defaultPreferences.getBoolean("user_activation_course", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 5 && getLearnViewModel().defaultPreferences.getBoolean("user_activation_dynamic_test", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 6 && getLearnViewModel().defaultPreferences.getBoolean("user_activation_explore_course", false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
                // Type 7 has no fixed key and reads the preference named by the item's own
                // getPrefKey().
                run {
                    val integer = items[idx]!!.getType()
                    if (integer != null) {
                        val typeId = integer
                        if (typeId == 7 && getLearnViewModel().defaultPreferences.getBoolean(items[idx]!!.getPrefKey(), false)) {
                            items[idx]!!.markCompleted()
                            changed = true
                        }
                    }
                }
            }
            // The list is re-sorted only when at least one item was newly marked, and it is
            // rewritten in place so activationItems keeps the same instance.
            if (changed) {
                val sortedList = items.sortedWith(ItemIndexComparator(ItemFlagComparator()))
                items.clear()
                items.addAll(sortedList)
            }
            // Reached whenever the list is non-empty, so activationAdapter must already exist. An
            // empty list leaves the adapter untouched.
            val adapter = activationAdapter!!
            adapter.items = items
            adapter.notifyDataSetChanged()
        }
    }

    fun updateActivationProgress() {
        if (!isAdded || activationAdapter == null) {
            return
        }
        val items = activationItems


        val size = items.size
        val count = items.size
        // One-element arrays act as mutable holders for the counts handed to GetStartedCountTask.
        val completedCount = intArrayOf(0)
        val totalCount = intArrayOf(0)
        val bannerCount = countSelectedBanners()
        // With no items, no count is stored and no task is launched.
        if (items.size != 0) {
            for (item in items) {
                // An item counts as done if it is marked completed, or if it has a non-empty link
                // and its own pref key is true in the default preferences.
                if (item!!.isCompleted() || (!TextUtils.isEmpty(item.getLink()) && getLearnViewModel().defaultPreferences.getBoolean(
                        item.getPrefKey(), false))
                ) {
                    val v = completedCount[0]
                    completedCount[0] = v + 1
                }
            }
            // Selected banners add to the finished tasks. For example, 2 completed items and 1
            // selected banner store 3 on the first item.
            totalCount[0] = completedCount[0] + bannerCount

            val progressItem = items[0]
            progressItem?.setCompletedCount(totalCount[0])

            // The background task gets its own copy of the list, so later clear/addAll calls on
            // activationItems do not change what it iterates. The items themselves are shared, not
            // copied.
            val items2 = ArrayList(items)

            kotlinx.coroutines.f.c(
                kotlinx.coroutines.H.a(kotlinx.coroutines.W.c_3), null, null,
                GetStartedCountTask(this, items2, totalCount, size, null), 3
            )
        }

    }
}
