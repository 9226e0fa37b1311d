package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.animation.core.c
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.LayoutIds
import com.valmerix.ResourceIds
import com.valmerix.databinding.AddMoreCoursesBinding
import com.valmerix.databinding.BannerPlanBinding
import com.valmerix.databinding.CourseLoadingBinding
import com.valmerix.databinding.FloatingPromoBinding
import com.valmerix.databinding.LearnFragmentBinding2
import com.valmerix.databinding.WhatToDoBinding
import com.valmerix.home.HomeActivity.HomeActivityListener
import com.valmerix.viewmodels.HomeViewModel
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.payu.india.Interfaces.PaymentRelatedDetailsListener

class LearnFragmentNew : BaseFragment(), HomeActivityListener, View.OnClickListener,
    PaymentRelatedDetailsListener {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var homeViewModel: HomeViewModel
    /**
     * Set in onCreateView, so the receivers and other members must not touch it before the view
     * exists.
     */
    lateinit var binding: LearnFragmentBinding2
    lateinit var prefs2: SharedPreferences
    /**
     * Starts null. While it stays null, onCreate registers no receivers.
     */
    var appContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the provider to the activity gives this fragment the same HomeViewModel instance
        // as the activity and its other fragments, so data refreshed here is seen by them too.
        homeViewModel = ViewModelProvider(requireActivity()).get(
            HomeViewModel::class.java
        )
        // Receivers are registered only when appContext is already non-null at this point; if it
        // is null, none of the three broadcasts reach this fragment.
        appContext?.let { context ->
            val bManager = LocalBroadcastManager.getInstance(context)
            // From API 33 the receivers are registered on the activity and marked not exported, so
            // only this app's broadcasts are delivered. Earlier versions use
            // LocalBroadcastManager, which only delivers broadcasts sent through it inside this
            // process.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                ContextCompat.registerReceiver(
                    requireActivity(), purchaseReceiver, IntentFilter("content_purchased"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                ContextCompat.registerReceiver(
                    requireActivity(), activationReceiver, IntentFilter("user_activated"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                ContextCompat.registerReceiver(
                    requireActivity(), enrolledCourseReceiver, IntentFilter("enrolled_course"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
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
     * Reacts only when "success" is true. With "showAlert" also true, the theme and progress bar
     * are still handled but the refetch is skipped.
     */
    val purchaseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent fails the `!!` check. That exception, and any other thrown here, is
            // printed and dropped, so a bad broadcast never crashes the fragment.
            try {
                val isSuccess = intent!!.getBooleanExtra("success", false)
                val isShowAlert = intent.getBooleanExtra("showAlert", false)
                if (isSuccess) {
                    setNightTheme()
                    // The bar is stopped only when it is showing, so a repeated success broadcast
                    // does not stop it twice.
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
     * The intent is ignored; any "user_activated" broadcast triggers this.
     */
    val activationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            setNightTheme()
        }
    }

    /**
     * The intent's extras are ignored; every "enrolled_course" broadcast refetches the course
     * list.
     */
    val enrolledCourseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            fetchEnrolledCourses()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Every required view is looked up by id; a missing one is reported by its resource name
        fun missingView(parent: View, id: Int) = NullPointerException(
            "Missing required view with ID: " + parent.resources.getResourceName(id)
        )

        // Passing a null parent with attachToRoot false returns the layout root itself. Its layout
        // params come only from the layout file, not from the container.
        val view = layoutInflater.inflate(LayoutIds.fragment_learn_new, null, false)
        // Each `as X?` cast lets a null result reach the elvis throw. A view of the wrong type
        // still fails, but with a ClassCastException rather than the missing-view message.
        val valmerixMoney = c.u(ResourceIds.valmerixMoney, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.valmerixMoney)
        val examDateTimer = c.u(ResourceIds.examDateTimer, view) as ViewStub?
            ?: throw missingView(view, ResourceIds.examDateTimer)
        // No type cast here because FloatingPromoBinding.bind receives the plain view.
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

        // From here to the course-loading binding, lookups are scoped to enrolledCoursesView. An
        // id that exists only elsewhere in the layout counts as missing.
        val addMoreCoursesView = c.u(ResourceIds.addMoreCourses, enrolledCoursesView)
            ?: throw missingView(enrolledCoursesView, ResourceIds.addMoreCourses)
        // The result is discarded. The lookup only makes inflation fail when this view is absent.
        c.u(ResourceIds.tv1, addMoreCoursesView) as TextView?
            ?: throw missingView(addMoreCoursesView, ResourceIds.tv1)
        val tvJoinMoreCourses = c.u(ResourceIds.tvJoinMoreCourses, addMoreCoursesView) as TextView?
            ?: throw missingView(addMoreCoursesView, ResourceIds.tvJoinMoreCourses)
        // The CardView cast requires the addMoreCourses root itself to be a CardView.
        val addMoreCourses = AddMoreCoursesBinding(1, tvJoinMoreCourses, addMoreCoursesView as CardView)

        // Like barrier2, rlList and tvViewAll1 below, this is checked for presence only and is not
        // passed into the binding.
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
        // Arguments are positional and must follow the constructor's order. The
        // enrolledCoursesView root must be a ConstraintLayout or this cast throws.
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
        val userActivationView = c.u(ResourceIds.userActivationNew, view)
            ?: throw missingView(view, ResourceIds.userActivationNew)

        // Lookups from here to BannerPlanBinding are scoped to userActivationView.
        val cvActivationComplete = c.u(ResourceIds.cvActivationComplete, userActivationView) as CardView?
            ?: throw missingView(userActivationView, ResourceIds.cvActivationComplete)
        // Checked for presence only; the guideline is not kept in the binding.
        c.u(ResourceIds.guideline, userActivationView) as Guideline?
            ?: throw missingView(userActivationView, ResourceIds.guideline)
        // The root is cast, not looked up, so userActivationNew must itself be a ConstraintLayout.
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
        // Positional arguments; their order must match the BannerPlanBinding constructor.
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

        // The inflated root must be a RelativeLayout. Arguments are positional, so a new view must
        // be inserted at its matching constructor position.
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
        // binding is assigned first because bindViews receives it and any later access to the
        // lateinit property needs it set.
        bindViews(binding)
        return binding.root
    }


}
