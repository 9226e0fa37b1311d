package com.valmerix.fragment

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.DialogCloseListener
import com.valmerix.Course.LearnScrollListener
import com.valmerix.Course.OtherOptionClickListener
import com.valmerix.Course.RecommendSubmitClickListener
import com.valmerix.R
import com.valmerix.activity.BottomSheetDismissListener
import com.valmerix.activity.CategoryClickListener
import com.valmerix.activity.CourseItemClickListener
import com.valmerix.activity.ExamUpdateClickListener
import com.valmerix.activity.IncludedCourseClickListener
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.RemoveCategoryClickListener
import com.valmerix.activity.ShareAppClickListener
import com.valmerix.adapter.CategoryChipsAdapter
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.adapter.GetStartedAdapter
import com.valmerix.adapter.IncludedCoursesAdapter
import com.valmerix.adapter.IncludedCoursesGridAdapter
import com.valmerix.adapter.LearnBannerAdapter
import com.valmerix.adapter.PartnerCoursesAdapter
import com.valmerix.adapter.RecentlyViewedAdapter
import com.valmerix.adapter.SegregatedCategoriesAdapter
import com.valmerix.adapter.WeakTestsAdapter
import com.valmerix.constant.DateConstants
import com.valmerix.databinding.DialogSevenDayStreakBinding
import com.valmerix.databinding.FragmentLearnNewBinding
import com.valmerix.databinding.LayoutBannerPagerBinding
import com.valmerix.databinding.LayoutBottomBannerBinding
import com.valmerix.databinding.LayoutExamUpdateBinding
import com.valmerix.databinding.LayoutGiftInfinityBinding
import com.valmerix.databinding.LayoutOtherOptionsBinding
import com.valmerix.databinding.LayoutRecentlyViewedBinding
import com.valmerix.databinding.LayoutStreakCardBinding
import com.valmerix.databinding.LayoutUpNextBinding
import com.valmerix.databinding.LayoutWeakTestsBinding
import com.valmerix.datamodels.BannerAd
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.GetStartedBlockResponse
import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.StreakDay
import com.valmerix.home.HomeActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.AnalyticsProvider
import com.valmerix.util.CommonUtil
import com.valmerix.util.InfinityReminderUtil
import com.valmerix.util.ViewPagerCustomDuration
import com.valmerix.viewPagerLooping.NewBannersPagerAdapter
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.HomeViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import retrofit2.Response

class LearnFragmentNew : LearnFragmentBase(), HomeActivity.TabListener, View.OnClickListener,
    PaymentRelatedDetailsListener {

    var infinityTime = 0L
    var courseAdapter: WeakTestsAdapter? = null
    var homeViewModel: HomeViewModel? = null
    var bannerBinding: LayoutWeakTestsBinding? = null
    var bottomBinding: LayoutRecentlyViewedBinding? = null
    var isActivationDone = false
    var cardBinding: LayoutStreakCardBinding? = null
    var isAnimating = false
    var lastAppCallDate: String? = null
    var isInitialized = false
    var isBannerLoaded = false
    var isEnrolled = false
    var isEmoneyShown = false
    var prefs: SharedPreferences? = null
    var discussTabViewModel: DiscussTabViewModel? = null
    var isInfinityShown = false
    var lastBannerKey: String? = null
    var calendar: Calendar? = null
    var selectedCategory: String? = null
    var countDownTimer: InfinityCountDownTimer? = null
    var offerTimer: LearnOfferTimer? = null
    var showTargetTv = false
    var categoryTimer: CountDownTimer? = null
    var packagesAdapter: PartnerCoursesAdapter? = null
    var handler: Handler? = null
    var hideRunnable: Runnable? = null
    var isBannerVisible = false
    var activationAdapter: GetStartedAdapter? = null
    var bannerAutoScroller: AutoScroller? = null
    var isLoggedIn: Boolean = false
    var isActivationComplete = false
    var bottomBannerBinding: LayoutBottomBannerBinding? = null
    var userCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var activationStates: LinkedHashMap<String, Boolean>? = null
    var isCategoryChanged = false
    var emptyBinding: LayoutExamUpdateBinding? = null
    var carouselAdapter: LearnCarouselAdapter? = null
    var enrolledCourses: ArrayList<Course>? = null
    var bannerPagerBinding: LayoutBannerPagerBinding? = null
    var currentPage = 0
    var prefs2: SharedPreferences? = null
    var bannerPagerAdapter: CategoryChipsAdapter? = null
    var learnAdapter: SegregatedCategoriesAdapter? = null
    var checklistAdapter: EnrolledCoursesAdapter? = null
    var bannerPagerAdapter2: LearnBannerAdapter? = null
    var visibleCourseCount = 0
    var includedCoursesAdapter: IncludedCoursesAdapter? = null
    var isCategoryExpanded = false
    var hasSegregatedCategories = false
    var hasAllCoursesCategory = false
    var isPageLoaded = false
    var hasRemovedCategories = false
    var selectedTab = 0
    val activationItems = ArrayList<GetStartedItem>()
    val mixedItems = arrayListOf<Any>()
    var categoryLoadAttempts = 1
    var userName: String? = ""
    var catSegregationData: ArrayList<CourseDictionary.CatSegrationData> = ArrayList()
    val bannerList = arrayListOf<Any>()
    var popShownDate = ""
    var currentShownDate = ""
    var startMonthShowDate = ""
    val emoneyFormat = DecimalFormat("#.##")
    val activationReceiver: BroadcastReceiver
    var couponCode: String? = null

    fun bindViews(binding: FragmentLearnNewBinding) {
        // Looper.myLooper() needs a looper on the calling thread, and the !! throws without one.
        handler = Handler(Looper.myLooper()!!)
        val sharedPreferences = requireActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE)
        viewModel().launchCount = sharedPreferences.getLong("launch_count", 0L)
        discussTabViewModel = DiscussTabViewModel(requireActivity().application)
        isActivationComplete = viewModel().defaultPreferences.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
        prefs2 = requireActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE)

        prefs = requireActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE)
        viewModel().defaultPreferences.getInt("prefferedView", 1)
        isLoggedIn = viewModel().defaultPreferences.getBoolean("is_signup", false)

        (activity as HomeActivity?)!!.tabListener = this
        activationStates = LinkedHashMap()
        enrolledCourses = ArrayList()
        userCategories = ArrayList()
        bannerPagerAdapter = CategoryChipsAdapter(userCategories, 0, CategoryClickListener(this, 2))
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
        if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
            showOfflineState()
        }
        loadEnrolledCourses()
        // Only ids 18 through 27 inclusive, for a subscribed user, show the website promo.
        // Inflating the stub clears its parent, so this runs once.
        if (viewModel().catIdEnrolled.toInt() in 18..27) {
            val userData = viewModel().userData
            if (userData != null && userData.isSubscribed && requireBinding().websitePromoStub.parent != null) {
                requireBinding().websitePromoStub.inflate()
                requireBinding().websitePromoStub.rootView.setOnClickListener(this)
                viewModel().firebaseAnalytics?.logEvent("LearnScr_website_pr_view", null)
            }
        }
        if (viewModel().defaultPreferences.getInt("prefferedView", 1) == 2) {
            isBannerVisible = true
            requireBinding().courseSection.ivViewToggle.setImageDrawable(
                com.facebook.internal.security.b.u(requireActivity(), R.drawable.ic_list_icon)
            )
        }

        activationItems.size
        activationAdapter = GetStartedAdapter(activity, GetStartedItemClickListener(this, 0), activationItems)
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

        requireBinding().scrollView.setOnScrollChangeListener(LearnScrollListener(this, 3))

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
                "JAM_Phy_Learn",
                "JAM_Phy_Learn",
                null
            )
        }
        if (!TextUtils.isEmpty(viewModel().catIdEnrolled)
            && viewModel().catIdEnrolled.equals("137", ignoreCase = true)
        ) {
            androidx.privacysandbox.ads.adservices.java.internal.a.j(
                this,
                "JAM_Maths_Learn",
                "JAM_Maths_Learn",
                null
            )
        }

        //for dark mode only
        if (CommonUtil.getTheme(requireActivity()) == "dark_mode_yes") {
            // The count grows on every bind while dark mode is on. The hint appears only on the
            // bind where it reads exactly 3.
            androidx.compose.foundation.text.w.c(this).putInt(
                "drak_mode_launch_count",
                viewModel().defaultPreferences.getInt("drak_mode_launch_count", 0) + 1
            ).apply()
            if (viewModel().defaultPreferences.getInt("drak_mode_launch_count", 0) == 3) {
                requireBinding().courseSection.darkModeHint.visibility = View.VISIBLE
            }
        }
        userName = CommonUtil.getUserName(activity)
        if (TextUtils.isEmpty(userName)) {
            userName = "You"
        }
        // is_signup is cleared right away, so the welcome toast shows once. The signup time stored
        // here feeds the six-day check below.
        if (isLoggedIn) {
            androidx.compose.foundation.text.w.c(this).putLong("SIGNUP_DATE_TIME", System.currentTimeMillis()).apply()
            viewModel().defaultPreferences.edit().putBoolean("is_signup", false).apply()
            val layout = LayoutInflater.from(requireActivity()).inflate(R.layout.toast_signup_success, null)

            val toast = Toast(requireActivity())
            toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 200)
            toast.duration = Toast.LENGTH_LONG
            toast.view = layout

            val welcomeText = layout.findViewById<TextView>(R.id.tvMessage)
            welcomeText.text = "$userName, Welcome to StudyNest"
            toast.show()
        }

        val lastLoginDateMillis = viewModel().defaultPreferences.getLong("LOGIN_DATE_TIME", 0L)
        val signupDateMillis = viewModel().defaultPreferences.getLong("SIGNUP_DATE_TIME", 0L)
        // 86,400,000 ms is 24 hours since the last login and 518,400,000 ms is 6 days since
        // signup. Either one starts the returning-user task. A stored 0 means no timestamp and
        // never counts.
        if (lastLoginDateMillis != 0L && System.currentTimeMillis() - lastLoginDateMillis >= 86400000L
            || signupDateMillis != 0L && System.currentTimeMillis() - signupDateMillis >= 518400000L
        ) {
            kotlinx.coroutines.f.c(
                kotlinx.coroutines.H.a(kotlinx.coroutines.W.a), null, null,
                ReturningUserTask(this, null), 3
            )
        }

        kotlinx.coroutines.f.c(
            kotlinx.coroutines.H.a(kotlinx.coroutines.W.c), null, null,
            CallOfflineNotificationTask(this, null), 3
        )

        // The shimmer stub is inflated once. It is hidden when the banner list arrives.
        if (requireBinding().bannerShimmerStub.parent != null) {
            requireBinding().bannerShimmerStub.inflate()
        }

        // This runs once: the BannerUpdate flag is set right after the last-hit time is removed.
        // Removing that time makes the gap below huge, so the first start after this forces a
        // banner fetch.
        if (!viewModel().defaultPreferences!!.getBoolean("BannerUpdate", false)) {
            viewModel().defaultPreferences.edit().remove("banner_list_api_hit").apply()
            viewModel().defaultPreferences.edit().putBoolean("BannerUpdate", true).apply()
        }

        // This is the time since the last banner fetch in ms, rounded from a float to an Int. A
        // gap longer than Int.MAX_VALUE ms (about 24.8 days) clamps to Int.MAX_VALUE. A missing
        // timestamp of 0 therefore gives a huge value, which still passes the one-day test.
        val div = Math.round(
            (System.currentTimeMillis() - viewModel().defaultPreferences.getLong("banner_list_api_hit", 0L))
                .toFloat()
        )
        // Banners are refetched only when at least 86,400,000 ms (24 hours) have passed since the
        // last hit. Otherwise the copy saved under saved_banner_ad_learn is loaded from the
        // database.
        if (androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)") && div != 0 && div >= 86400000) {
            if (androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
                kotlinx.coroutines.f.c(viewModel().viewModelScope, null, null, BannerListTask(this, null), 3)
            }
        } else {
            viewModel().loadFromDB(requireActivity().contentResolver, "saved_banner_ad_learn")
        }

        kotlinx.coroutines.f.c(
            kotlinx.coroutines.H.a(kotlinx.coroutines.W.a), null, null,
            LearnStartupTask(this, null), 3
        )
        val paymentObserver = androidx.compose.ui.text.font.l(this, 2)
        viewModel().paymentDataResponse.observe(viewLifecycleOwner) { paymentObserver.invoke(it) }

        val currentUser = viewModel().userData
        if (currentUser != null && !currentUser.isSubscribed) {
            val defaultPreferences1 = viewModel().defaultPreferences
            if (defaultPreferences1 != null && defaultPreferences1.getBoolean("infinity_tIMER_show", false)) {
                val updateTimer = kotlin.jvm.internal.Ref.LongRef()
                // infinity_time_long is stored in seconds, so it is multiplied by 1000 to compare
                // in ms. 172,800,000 ms is 48 hours.
                updateTimer.element = viewModel().defaultPreferences.getLong("infinity_time_long", 0) * 1000
                // A stored value over 48 hours, or none at all, is reset to 60*60*48 = 172,800
                // seconds. The deadline two days ahead is stored as a US-locale "MM/dd/yyyy
                // hh:mm:ss a" string.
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
                // The value is read again so the countdown uses the reset value when the branch
                // above ran.
                updateTimer.element =
                    viewModel().defaultPreferences.getLong("infinity_time_long", 0) * 1000
                // The countdown starts only when time remains and the infinity ad binding exists.
                // Any earlier timer is cancelled first, so two never tick on the same layout.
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

        if (requireBinding().otherOptionsStub.parent != null) {
            val view: View = requireBinding().otherOptionsStub.inflate()
            val model = viewModel()
            // Look up the inflated views; a missing one fails with its resource name.
            var missingId = R.id.cvValmeRixPricing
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
            // Storing the binding in the view model lets other code reach these option cards.
            model.bindOtherOption = optionsBinding
            viewModel().bindOtherOption?.let {
                val texts = arrayOf<String>(
                    "How can we improve?",
                    "Share your feedback",
                    "Report a problem"
                )
                // The rotation index steps 0, 1, 2, 0. A stored value of 3 or more sets no text,
                // but the following increment still wraps it back to 0.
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
                if (temp != null && temp.isSubscribed) {
                    // Subscribers see the test, improve and experts cards. Everyone else sees the
                    // pricing and schedule-call cards instead.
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
                // On even launch counts the share card offers money: non-subscribers see the
                // stored converted amount, or a fixed ₹50 line when none is stored. Odd counts
                // show the plain share text.
                if (launchCount != 1L && viewModel().launchCount % 2 == 0L) {
                    val userData2 = viewModel().userData
                    if (userData2 != null && userData2.isSubscribed) {
                        it.tvShareWithFriends.setText(R.string.share_app)
                    } else {
                        val earnMoney = viewModel().defaultPreferences.getString("converted_earn_emoney", "")
                        if (!TextUtils.isEmpty(earnMoney)) {
                            androidx.appcompat.graphics.drawable.d.m(
                                arrayOf<Any?>(earnMoney), 1, "Earn %s StudyNest Money", it.tvShareWithFriends
                            )
                        } else {
                            it.tvShareWithFriends.text = "Earn \u20b950 StudyNest Money"
                        }
                    }
                } else {
                    it.tvShareWithFriends.text = "Share App with a Friend"
                }
                it.cvValmeRixPricing.setOnClickListener(ShareAppClickListener(this, 4))
                it.cvTestUnattempted.setOnClickListener(OtherOptionClickListener(this, 8))
            }
        }

        val userData1 = viewModel().userData
        if (userData1 != null && !userData1.isSubscribed) {
            // A user who is not subscribed sees the survey banner from the fifth launch on, but
            // only on odd launch counts. Every other launch shows the fallback banner.
            if (viewModel().launchCount >= 5L && (viewModel().launchCount == 1L || viewModel().launchCount % 2 != 0L)) {
                showPromoBanner(getString(R.string.start_survey))
            } else {
                showFallbackBanner()
            }
        } else {
            // This branch also runs when userData is null, not only for subscribers. The rating
            // prompt appears from the seventh launch until a rating is recorded.
            if (viewModel().launchCount >= 7L) {
                if (!viewModel().defaultPreferences!!.getBoolean("recommend_rating_given", false)) {
                    viewModel().firebaseAnalytics.logEvent("LearnScr_NPS_bnr_view", null)
                    requireBinding().recommendScale.visibility
                    if (requireBinding().recommendScale.parent != null) {
                        val view: View = requireBinding().recommendScale.inflate()
                        requireBinding().recommendScale.visibility
                        val ivClose = view.findViewById<ImageView>(R.id.ivCloseRecommend)
                        val tvCommentSubmit = view.findViewById<TextView>(R.id.tvCommentSubmit)
                        val rgRecommend = view.findViewById<RadioGroup>(R.id.rgRecommend)
                        val tvNotLikely = view.findViewById<TextView>(R.id.tvNotLikely)
                        val tvVeryLikely = view.findViewById<TextView>(R.id.tvVeryLikely)
                        ivClose.setOnClickListener(LearnClickListener(this, 1))
                        tvCommentSubmit.setOnClickListener(RecommendSubmitClickListener(9, view, this))
                        rgRecommend.setOnCheckedChangeListener(
                            RecommendCheckedChangeListener(this, rgRecommend, tvVeryLikely, tvNotLikely, view)
                        )
                    }
                }
            }
            viewModel().defaultPreferences.getBoolean("recommend_rating_given", false)
            // Even launch counts show the gift banner, which is inflated once. Odd counts show the
            // fallback only if a rating was already given.
            if (viewModel().launchCount != 1L && viewModel().launchCount % 2 == 0L) {
                if (requireBinding().giftInfinityStub.parent != null) {
                    val giftBinding = LayoutGiftInfinityBinding.bind(requireBinding().giftInfinityStub.inflate())
                    showPromoBanner(getString(R.string.gift_valmerix_infinity))
                    viewModel().firebaseAnalytics.logEvent("LearnScr_gift_bnr_view", null)
                    val giftCard: View = giftBinding.giftCard as ConstraintLayout
                    giftCard.setOnClickListener(this)
                    // Below API 24 a plain background is used in place of the gradient one.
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
                showFallbackBanner()
            }
        }

        val purchasedObserver = CatPurchasedObserver(this)
        viewModel().isCatEnrolledPurchased.observe(viewLifecycleOwner) { purchasedObserver.invoke(it) }

        val offlineObserver = OfflineNotificationObserver(this)
        viewModel().offlineNotificationResponse.observe(viewLifecycleOwner) { offlineObserver.invoke(it) }

        Handler(Looper.getMainLooper()).postDelayed(DelayedStartRunnable(this), 1000L)

        // The get-started block is requested only until activation is complete. After that the
        // section stays hidden.
        if (!isActivationComplete) {
            discussTabViewModel!!.loadBlock("get_started_block")
            val startedObserver = StartedBlockObserver(this)
            discussTabViewModel!!.startedBlockData.observe(viewLifecycleOwner) { startedObserver.invoke(it) }
        } else {
            showGetStarted(false)
        }

        // A null post list is passed on as an empty list.
        discussTabViewModel?.postsData?.observe(viewLifecycleOwner) { posts ->
            posts?.size
            val finalList = ArrayList<Any?>()
            if (posts != null) {
                finalList.addAll(posts)
            }
            showPosts(finalList)
        }

        viewModel().startedBlockResponse?.observe(viewLifecycleOwner) { dataRes: Response<GetStartedBlockResponse> ->
            if (dataRes.code() == 200 && isAdded) {
                val d1 = dataRes.body()
                Objects.toString(d1?.blockdata)
                // A null body or null or empty blockdata hides the get-started section instead of
                // clearing and refilling the list.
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
                        // The task is handed a copy of the filtered items, so later changes to
                        // activationItems do not change what gets saved.
                        kotlinx.coroutines.f.c(
                            kotlinx.coroutines.H.a(kotlinx.coroutines.W.c), null, null,
                            SaveStartedBlockTask(this, ArrayList(list), null), 3
                        )
                    }
                    mixedItems.addAll(d1!!.tutorialvideos.toMutableList())
                    activationAdapter!!.notifyDataSetChanged()
                    updateGetStartedIcons()
                    updateGetStartedProgress()
                    showGetStartedCards()
                    showGetStarted(true)
                } else {
                    showGetStarted(false)
                }
            }
        }

        viewModel().includedCourses.observe(viewLifecycleOwner) { list ->
            Objects.toString(list)
            if (list != null) {
                if (list.size != 0) {
                    viewModel().includedCourseSize = list.size
                    if (viewModel().newBannersPagerAdapter != null) {
                        viewModel().includedCourseSize
                    }
                    // One course gets the singular text. Any other count reads "Unlock N+
                    // courses".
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
                    // Ten or more courses show "View N more" for everything past the ninth. For
                    // example, 14 gives "View 5 more".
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
                    // More than 5 courses use a 3-column grid capped at 9 items. Five or fewer
                    // scroll horizontally, in one row for a single course and two rows otherwise.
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
                    } else {
                        val spanCount = if (list.size == 1) 1 else 2
                        rvCategoryCourses.layoutManager =
                            GridLayoutManager(activity, spanCount, GridLayoutManager.HORIZONTAL, false)
                        rvCategoryCourses.adapter = IncludedCoursesGridAdapter(
                            activity,
                            androidx.lifecycle.viewmodel.compose.a(list, this),
                            list
                        )
                    }
                    kotlinx.coroutines.f.c(
                        kotlinx.coroutines.H.a(kotlinx.coroutines.W.c), null, null,
                        SaveIncludedCoursesTask(this, list, null), 3
                    )
                } else {
                    // An empty list hides the whole block.
                    android.support.v4.media.a.c(this).rootContainer.visibility = View.GONE
                }
            }
            // A null list falls back to the copy saved under included_category_course_learn.
            if (list == null) {
                viewModel().loadFromDB(requireActivity().contentResolver, "included_category_course_learn")
            }
        }

        viewModel().streakDataForDatesResponse.observe(viewLifecycleOwner) { response: Response<ArrayList<StreakDay>> ->
            if (response.code() == 200) {
                val dates = response.body()
                // The call date is stored for every 200 response, whether or not the popup shows.
                androidx.compose.foundation.text.w.c(this)
                    .putString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", lastAppCallDate).apply()
                // The target is met only with exactly seven days, each with timeSpent that is not
                // null, empty or "0". Any other count clears it.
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
                // The popup shows once: its flag is set before the dialog is built. POP_SHOWN_DATE
                // is written twice, and the value that stays is currentShownDate.
                if (!viewModel().defaultPreferences!!.getBoolean(
                        "IS_SEVEN_DAY_POP_SHOWN",
                        false
                    ) && showTargetTv
                ) {
                    viewModel().defaultPreferences.edit().putBoolean("IS_SEVEN_DAY_POP_SHOWN", true)
                        .apply()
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
                    // The name is split on runs of whitespace, and the first part is used in the
                    // message.
                    if (splitName.isNotEmpty()) {
                        (sheetDialog.tvMessage as MaterialTextView).text =
                            "Unstoppable " + splitName[0] + ", remember consistency is the key to winning."
                    }
                    (sheetDialog.btnOk as Button).setOnClickListener(DialogCloseListener(dialog, 7))
                    if (dialog.window != null) {
                        val backgroundColor = ColorDrawable(Color.TRANSPARENT)
                        // A 20 px transparent inset keeps the dialog off the screen edges.
                        val dr = InsetDrawable(backgroundColor, 20)
                        dialog.window!!.setBackgroundDrawable(dr)
                    }
                    dialog.show()
                }
            }
        }

        viewModel().enrolledFilterCourse.observe(viewLifecycleOwner) { list: List<Course> ->
            list.size
            // Up to 9 enrolled courses are shown at once. For example, 12 courses show 9 plus
            // "View 3 more", and the ninth item (index 8) loses its divider because it is the last
            // one visible.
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

            // The adapter is built once over the view model's course map and key list. Later
            // emissions refill those same collections, so only visibleCount and a refresh are
            // needed.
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
                    bottomSheetLayout.findViewById<View>(R.id.tvThankYouOk)
                backgroundView.setOnClickListener(BottomSheetDismissListener(bottomSheetDialog, 1))
                bottomSheetDialog.show()
            }
        }

        viewModel().courseEnrolled.observe(viewLifecycleOwner) { data: CourseDictionary? ->
            if (data != null) {
                requireBinding().courseSection.coursesLoader.visibility = View.GONE
                val courses = data.courses
                // An empty course list (not a null one) triggers exactly one reload, moving
                // categoryLoadAttempts from 1 to 2. An empty result after that opens
                // JoinNewCourseActivity with all courses preselected.
                if (courses != null && courses.size == 0) {
                    binding.courseSection.coursesContainer.visibility = View.GONE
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
                        // The flat list alternates values: id0, name0, id1, name1, and so on.
                        CommonUtil.userCategoryData = ArrayList()
                        if (categories != null) {
                            for (i in categories.indices) {
                                CommonUtil.userCategoryData!!.add(categories[i].catId.toString())
                                CommonUtil.userCategoryData!!.add(categories[i].catName.toString())
                            }
                        }
                        // "All Courses" is inserted at position 0 only when there is more than one
                        // category, which shifts every real category one position along. The
                        // selectCategory(0) call below then picks it.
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

                    val finalList = ArrayList<Any>()
                    if (data.catsegrationddataList != null) {
                        catSegregationData = data.catsegrationddataList

                        // This count includes any "All Courses" entry added above. When it is
                        // above 1, segregated categories become a separate chip row, keeping the
                        // first entry for each catId. Otherwise they replace userCategories, with
                        // "All Courses" prepended when any exist.
                        if (userCategories!!.size > 1) {
                            for (data1 in data.catsegrationddataList) {
                                val temp = CourseDictionary.UserCategoriesOfInterest()
                                temp.reset()
                                temp.setCatId(data1.catid)
                                temp.setCatName(data1.name)
                                finalList.add(temp)
                            }

                            val uniqueList =
                                finalList.distinctBy { (it as CourseDictionary.UserCategoriesOfInterest).catId }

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
                    enrolledCourses?.addAll(data.courses)
                    // Fewer than three enrolled courses reveals the add-course card.
                    if (enrolledCourses!!.size < 3) {
                        (requireBinding().courseSection.addCourseCard.cardView as CardView).visibility = View.VISIBLE
                        (requireBinding().courseSection.addCourseCard.tvAddCourse as TextView)
                            .setOnClickListener(LearnClickListener(this, 0))
                    }
                    requireBinding().courseSection.coursesContainer.visibility = View.VISIBLE
                    selectCategory(0)
                    kotlinx.coroutines.f.c(
                        kotlinx.coroutines.H.a(kotlinx.coroutines.W.c), null, null,
                        SaveEnrolledCoursesTask(this, data, null), 3
                    )
                    // The category counts as changed only when the response has a name and an id,
                    // neither is "0", and either one differs from the enrolled values, ignoring
                    // case.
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
                            refreshInfinityDetails()
                        }

                        // Subscribers get CATEGORY_COURSE_API_CALL_T reset to 0.
                        if (viewModel().userData?.isSubscribed == true) {
                            viewModel().defaultPreferences.edit().putLong("CATEGORY_COURSE_API_CALL_T", 0L).apply()
                        }
                        // Removing these stored dates makes the screens that check them fetch
                        // again for the new category.
                        val editor = androidx.compose.foundation.text.w.c(this)
                        editor?.remove("BUNDLE_BUY_TOGETHER_DATE")?.apply()
                        val editor2 = androidx.compose.foundation.text.w.c(this)
                        editor2?.remove("RECOMENDATION_API_DATE")?.apply()
                        val editor3 = androidx.compose.foundation.text.w.c(this)
                        editor3?.remove("RECOMENDATION_OLD_API_DATE")?.apply()
                        val editor4 = androidx.compose.foundation.text.w.c(this)
                        editor4?.remove("BUNDLE_BUY_TOGETHER_DATE")?.apply()

                        // The exam keys are cleared here, so SHOW_EXAM_BANNER falls back to its
                        // default of true on the next bind.
                        viewModel().defaultPreferences.edit().remove("EXAMNAME").apply()
                        viewModel().defaultPreferences.edit().remove("EXAMDATE").apply()
                        viewModel().defaultPreferences.edit().remove("EXAMIMAGE").apply()
                        viewModel().defaultPreferences.edit().remove("SHOW_EXAM_BANNER").apply()

                        if (androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
                            val commonParams = CommonParams.Builder()
                            commonParams.add(viewModel().userCacheManager!!.getToken(), "token")
                            commonParams.add("YOUR_API_KEY", "apiKey")
                            val params = CommonParams(commonParams)
                            viewModel().getStartedBlock(params.map)
                        }
                        isCategoryChanged = true
                    }
                    // The remove-category prompt needs more than 10 courses and more than 3
                    // entries in userCategories, including "All Courses". It is skipped once
                    // removeCategoryBannerShown is true.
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
            // This runs for every emission, including a null one that shows the offline state.
            viewModel().isCatEnrolledPurchased.value = CommonUtil.isCategoryPurchased(
                viewModel().userCacheManager!!,
                viewModel().catIdEnrolled
            )
        }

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
                    tvYes.setOnClickListener(RemovedCategoryYesListener(this, 1))
                    tvNo.setOnClickListener(
                        RemoveCategoryClickListener(
                            this,
                            catNameRemoved,
                            catIdRemoved,
                            3
                        )
                    )
                    // On success the observer returns early, so the throw below only runs when a
                    // view is missing.
                    return@observe
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }

        viewModel().categoriesCoursesList.observe(viewLifecycleOwner) { courseDetails ->
            courseDetails!!
            // Only the first emission builds this section. After inflation the stub has no parent,
            // so later lists skip this block.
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
                    // The bottom separator shows only when the top banner, the per-month banner,
                    // the second infinity ad and the referral view are all absent.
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

        viewModel().upNextCourseIdLists.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                list.size
                val size = list.size
                // One id loads the first up-next slot and two ids load the second. Any other size
                // reads index 2 for the third slot.
                if (size != 1) {
                    if (size != 2) {
                        val courseId = list[2] as String
                        kotlinx.coroutines.f.c(
                            viewModel().viewModelScope, kotlinx.coroutines.W.c, null,
                            UpNextThirdTask(this, courseId, null), 2
                        )
                        discussTabViewModel!!.upNextData.observe(requireActivity(), UpNextThirdObserver(this))
                    } else {
                        val courseId = list[1] as String
                        kotlinx.coroutines.f.c(
                            viewModel().viewModelScope, kotlinx.coroutines.W.c, null,
                            UpNextSecondTask(this, courseId, null), 2
                        )
                        discussTabViewModel!!.upNextData.observe(requireActivity(), UpNextSecondObserver(this))
                    }
                } else {
                    val courseId = list[0] as String
                    // The up-next layout and its three lists are set up only once, on the
                    // single-id path.
                    if (viewModel().bindUpNext == null) {
                        viewModel().bindUpNext = LayoutUpNextBinding.bind(requireBinding().upNextStub.inflate())
                        val firstSnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
                        val firstList = viewModel().bindUpNext?.rvUpNextFirst
                        firstList!!.onFlingListener = null
                        firstSnapHelper.attachToRecyclerView(viewModel().bindUpNext?.rvUpNextFirst)
                        val secondSnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
                        secondSnapHelper.attachToRecyclerView(viewModel().bindUpNext?.rvUpNextSecond)
                        val thirdSnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
                        thirdSnapHelper.attachToRecyclerView(viewModel().bindUpNext?.rvUpNextThird)
                    }
                    kotlinx.coroutines.f.c(
                        viewModel().viewModelScope, kotlinx.coroutines.W.c, null,
                        UpNextFirstTask(this, courseId, null), 2
                    )
                    discussTabViewModel!!.upNextData.observe(requireActivity(), UpNextFirstObserver(this))
                }
            }
        }

        val userCacheManager = viewModel().userCacheManager!!
        // SHOW_EXAM_BANNER defaults to true, so the banner shows until that key is set false.
        if (userCacheManager.isExamBannerEnabled() && viewModel().defaultPreferences.getBoolean("SHOW_EXAM_BANNER", true)) {
            // The binding is built once. Later binds reuse it and only attach listeners again.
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

        viewModel().bannerList.observe(viewLifecycleOwner) { result ->
            if (!isAdded) {
                return@observe
            }
            requireBinding().bannerShimmerStub.visibility = View.GONE
            if (result != null) {
                var after = false
                // after is true only when EXAMDATE holds a "yyyy-MM-dd HH:mm" time later than now.
                // Both branches below also require after, so the countdown banner is appended
                // exactly when a stored exam date is still ahead.
                if (!TextUtils.isEmpty(viewModel().defaultPreferences.getString("EXAMDATE", ""))) {
                    val examDate = viewModel().defaultPreferences.getString("EXAMDATE", "")!!
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    after = sdf.parse(examDate).compareTo(Date()) > 0
                }
                // An empty result records BANNER_VISIBLE_ON_LEARN as false and leaves the pager
                // untouched.
                if (result.size == 0) {
                    viewModel().defaultPreferences.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false)
                        .apply()
                } else {
                    bannerList.clear()
                    bannerList.addAll(result)

                    // The "custom" entry becomes the second page. This needs at least one fetched
                    // banner, which the size check above guarantees.
                    bannerList.add(1, BannerAd("custom"))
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
                        val banner = iterator.next() as BannerAd
                        // Banners without an imageUrl are taken out of the list before it is
                        // handed to the pager adapter.
                        if (TextUtils.isEmpty(banner.imageUrl)) {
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

                        // With 60 px of side padding and clipToPadding off, neighbouring pages
                        // peek in at the edges. The page margin of 35 separates them.
                        vpBanner.setPadding(60, 0, 60, 0)
                        val dummyPages2: MutableList<Any> = ArrayList()
                        dummyPages2.add(androidx.viewpager2.widget.CompositePageTransformer())
                        dummyPages2.add(androidx.compose.animation.f(14))
                        vpBanner.setPageMargin(35)
                        // The offscreen page limit equals the banner count, so every page stays
                        // built while swiping.
                        vpBanner.offscreenPageLimit = bannerList.size
                        vpBanner.addOnPageChangeListener(BannerPageChangeListener(this, pagerBinding))
                        val lifecycle = lifecycle
                        // Pages advance every 4000 ms. The scroller is given the fragment
                        // lifecycle.
                        bannerAutoScroller = AutoScroller(vpBanner, lifecycle, 4000L)
                    }

                    viewModel().defaultPreferences.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", true)
                        .apply()
                    // For a purchased category the recently-viewed stub is moved to index 6 of
                    // contentContainer. It is removed first, because Android rejects adding a view
                    // that already has a parent.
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

        viewModel().lastStreakData.observe(viewLifecycleOwner) { data1: StreakData? ->
            if (data1 != null) {
                val d = data1
                val todayDate = viewModel().currentDate
                // If any of date, timeSpent, streakcount or lastUpdated is null or empty, progress
                // is shown at 0.0 and none of the time thresholds below are checked.
                if (TextUtils.isEmpty(d.date ?: "") || TextUtils.isEmpty(d.timeSpent ?: "")
                    || TextUtils.isEmpty(d.streakcount ?: "") || TextUtils.isEmpty(d.lastUpdated ?: "")
                ) {
                    showStreakProgress(d, 0.0f)
                } else {
                    // Yesterday is taken as now minus 86,400,000 ms (24 hours). It is formatted
                    // with DateConstants.streakDateFormat so it can be compared as text with
                    // d.date, ignoring case.
                    val yesterdayDate = Date(System.currentTimeMillis() - 86400000)
                    val lastSeenDate = DateConstants.streakDateFormat.format(yesterdayDate)
                    d.streakcount.toInt()
                    val timeSpent = d.timeSpent?.toFloat() ?: 0.0f
                    val totalTime = timeSpent + (d.extraTimeSpent?.toFloat() ?: 0.0f)
                    // totalSec is one sixth of the combined seconds, so the 100.0f test below
                    // means 600 seconds (10 minutes) of study. For example, 450 s of timeSpent
                    // plus 150 s of extraTimeSpent gives exactly 100.
                    val totalSec = totalTime / 6
                    // totalTime / 3600 >= 0.5 means at least 1800 combined seconds (30 minutes).
                    // Today's date is stored under dayStoredFor1HourStreak right after queueing
                    // the message, so it is queued at most once per currentDate.
                    if (totalTime / 3600 >= 0.5 && viewModel().defaultPreferences.getString("dayStoredFor1HourStreak", "") != todayDate.toString()) {
                        kotlinx.coroutines.f.c(
                            kotlinx.coroutines.H.a(kotlinx.coroutines.W.a), null, null,
                            StreakMessageTask(
                                requireContext(), this,
                                "Congrats on studying for over 30 minutes yesterday. Bet you can do it again?",
                                488, null
                            ), 3
                        )
                        viewModel().defaultPreferences.edit().putString("dayStoredFor1HourStreak", todayDate).apply()
                    }
                    // Under 600 combined seconds, a zero streak count or a streak date other than
                    // yesterday hides the card and shows only the progress view. Reaching 600
                    // seconds, or a running streak dated yesterday, falls through to the streak
                    // card instead.
                    if (!(totalSec >= 100.0f)) {
                        if (d.streakcount.toInt() == 0 || !lastSeenDate.equals(d.date, ignoreCase = true)) {
                            requireBinding().streakCardStub.visibility = View.GONE
                            showStreakProgress(d, totalSec)
                            return@observe
                        }
                    }
                    requireBinding().streakView.visibility = View.GONE
                    if (cardBinding == null) {
                        cardBinding = LayoutStreakCardBinding.bind(requireBinding().streakCardStub.inflate())
                    }
                    (cardBinding!!.clStreakCard as ConstraintLayout).setOnClickListener(this)
                    val streakCount = d.streakcount
                    val streakDays = if (streakCount != null) {
                        if (streakCount != "1") {
                            String.format("%s days", d.streakcount ?: "1")
                        } else {
                            "1 day"
                        }
                    } else {
                        "1 day"
                    }
                    // "1" and a null count both read "1 day", any other value reads "N days" (for
                    // example "5 days"). The learning time below divides timeSpent alone by 60 as
                    // an integer and leaves out extraTimeSpent, so 125 s shows as "2 mins".
                    cardBinding!!.tvStreakDays.text = streakDays
                    (cardBinding!!.tvLearningTime as TextView).text =
                        String.format("%s mins", Integer.parseInt(d.timeSpent ?: "0") / 60)
                    cardBinding!!.tvLearningTimeLabel.text = "Today's learning time"
                }
            } else {
                // A null streak is handled as a day with zero time: the card stub is hidden and
                // progress starts at 0.0.
                val temp = StreakData()
                temp.setTimeSpent("0")
                temp.setExtraTimeSpent("0")
                requireBinding().streakCardStub.visibility = View.GONE
                showStreakProgress(temp, 0.0f)
            }
        }

        // Both the binding and the adapter are built once. Later emissions only refresh the
        // adapter, and the view event is logged every time.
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
                    courseAdapter!!.notifyDataSetChanged()
                }
                androidx.compose.foundation.gestures.d.l(this, "LearnScr_prac_incrct_ques_view", null)
            }
        }

        viewModel().seggregateCategories.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                learnAdapter = SegregatedCategoriesAdapter(
                    list as ArrayList<Any>,
                    androidx.lifecycle.viewmodel.compose.c(this, 3)
                )
                binding.courseSection.rvSegregatedCategories.adapter = learnAdapter
                // selectedPosition is set to -1, which matches no item.
                learnAdapter!!.selectedPosition = -1
                learnAdapter!!.notifyDataSetChanged()
            }
        }

        viewModel().userDataO.observe(viewLifecycleOwner) { userData ->
            if (userData != null) {
                viewModel().userCacheManager?.saveUserData(userData)
                // The balance is kept to at most two decimals with no trailing zeros: 12.0 is
                // stored as "12" and 7.456 as "7.46". An empty balance stores nothing.
                val balanceText = userData.geteMoneyBalance()
                if (balanceText != null && balanceText.length > 0) {
                    val balance = userData.geteMoneyBalance().toDouble()
                    androidx.compose.foundation.text.w.c(this)
                        .putString("total_emoney", emoneyFormat.format(balance)).apply()
                }

                // For subscribers the infinity end date and banner data are cleared and reminders
                // are cancelled.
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

            // Removing the last-hit time makes the next bind treat banners as stale and fetch them
            // for the new category.
            viewModel().defaultPreferences.edit().remove("banner_list_api_hit").apply()
            val catName = viewModel().catNameEnrolled
            // Reminders are scheduled only while infinity_back_pressed is 0, the user is not
            // subscribed, and infinity_notifications_set is still false.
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
                // The name is lowercased with the default locale before matching. Several names
                // log the same events, as the SSC JE entries do.
                val logTab = viewModel().catNameEnrolled!!.lowercase(Locale.getDefault())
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
                    "jamb" -> androidx.privacysandbox.ads.adservices.java.internal.a.j(this, "LearnScr_mcat", "mcat_Learn", null)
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
                    "JAM_Phy_Learn",
                    "JAM_Phy_Learn",
                    null
                )
            }
            if (!TextUtils.isEmpty(viewModel().catIdEnrolled)
                && viewModel().catIdEnrolled.equals("137", ignoreCase = true)
            ) {
                androidx.privacysandbox.ads.adservices.java.internal.a.j(
                    this,
                    "JAM_Maths_Learn",
                    "JAM_Maths_Learn",
                    null
                )
            }

            refreshCategoryViews()
        }
        // This is checked once, while binding, before the observers below have delivered anything.
        if (
            binding.examUpdateStub.visibility == View.GONE &&
            binding.removedCategoryStub.visibility == View.GONE &&
            bottomBinding == null
        ) {
            binding.sectionDivider.visibility = View.GONE
        }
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
                val recentItems = viewModel().recentlyViewedList.value as ArrayList<Content>
                val viewAllAdapter = RecentlyViewedAdapter(
                    activity,
                    androidx.compose.ui.graphics.colorspace.q(this, 6),
                    recentItems
                )
                (bottomBinding?.rvRecentlyViewed as RecyclerView?)?.adapter = viewAllAdapter
                // The alternate link is always hidden here. The main link is shown only to
                // subscribers.
                bottomBinding?.viewAllRecentAlt?.visibility = View.GONE
                if (viewModel().userData?.isSubscribed == true) {
                    bottomBinding?.viewAllRecent?.visibility = View.VISIBLE
                }
            }
        }

        viewModel().weakTopics
        loadRemainingSections()
    }
}
