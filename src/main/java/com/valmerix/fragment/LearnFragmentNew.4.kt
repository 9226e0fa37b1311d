package com.valmerix.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.valmerix.AppResourceIds
import com.valmerix.LayoutIds
import com.valmerix.ResourceIds
import com.valmerix.ThemeIds
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.activity.StudyActivity
import com.valmerix.activity.SubscriptionInfinityScreen
import com.valmerix.adapter.CategoryFilterAdapter
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.adapter.GridCourseAdapter
import com.valmerix.databinding.BottomSheetSwitchDayModeBinding
import com.valmerix.databinding.WebsiteDialogBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.home.HomeActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.utilsk.ContentLauncher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener

/**
 * Learn tab screen. It handles its own taps, and most tapped views start another screen with a
 * Bundle of extras.
 */
class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityListener, View.OnClickListener, PaymentRelatedDetailsListener {

    var appContext: Context? = null

    var checklistAdapter: EnrolledCoursesAdapter? = null

    var enrolledCourses: ArrayList<Course>? = null
    val purchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }
    /**
     * Passed to fadeContentThenSelect when the filter icon is tapped.
     */
    var scrollPosition =0
    /**
     * Holds the time of the last accepted tap. Both the streak tap and the how-to-improve tap read
     * and write this field, so a tap on one within 1000 ms of the other is ignored too.
     */
    var bannerStartTime: Long = 0
    var lastSearchQuery: String? = null
    /**
     * Picks which list "View More" expands. When true, the enrolled list or the grid is used
     * depending on userCategories. When false, the enrolled filter list is always used.
     */
    var isCourseLoaded = false
    var userCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var bannerPagerAdapter: CategoryFilterAdapter? = null
    var bannerPagerAdapter2: GridCourseAdapter? = null
    /**
     * When true, the category list is saved to preferences before opening course screens, and
     * "View All" reads catId/catName from userCategories instead of from stored preferences.
     */
    var hasAllCoursesCategory = false

    // Routes each tapped view of the learn screen to its action.
    override fun onClick(view: View) {
        when (view.id) {
            ResourceIds.ivFilter -> {
                learnViewModel.firebaseAnalytics?.logEvent("learnScr_sub_filter_icon_click",null)
                fadeContentThenSelect(scrollPosition)
            }

            ResourceIds.tvNightModeYes -> {
                // Both answer buttons are hidden first, so the same card cannot be answered twice
                // while the thank-you text shows.
                binding.learnContent.tvNightModeYes.visibility = View.GONE
                binding.learnContent.tvNightModeNo.visibility = View.GONE
                binding.learnContent.tvNightModeMessage.text = getString(AppResourceIds.thankyou_for_feedback)
                // The message is centred once it is the only child left. The params are set back
                // on the view so the new rule is applied.
                val params = binding.learnContent.tvNightModeMessage.layoutParams
                (params as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.CENTER_HORIZONTAL
                )
                binding.learnContent.tvNightModeMessage.layoutParams = params
                // The card stays visible for 1200 ms, long enough to read the thank-you, and is
                // then removed from the layout.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.learnContent.cvDayNightMode.visibility = View.GONE
                }, 1200)
            }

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

            ResourceIds.tvCopyCode -> {
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_referEarn_copy_click",null)
                // The stored coupon code is appended directly to the message. If none is stored,
                // the message ends at the colon.
                val text =
                    "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out:" +
                            learnViewModel.defaultPreferences.getString("user_coupon_code", "")
                val clipboard = ContextCompat.getSystemService(
                    requireActivity(), ClipboardManager::class.java
                )
                val clip = ClipData.newPlainText("label", text)
                // Throws if the clipboard service is unavailable.
                clipboard!!.setPrimaryClip((clip))
                ContentLauncher.showToast(requireActivity(), "Copied")
            }

            ResourceIds.tvShareCode -> {
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_referEarn_share_click",null)
                inviteFriend()
            }

            ResourceIds.tvDocVid -> {
                if (!isAdded) return
                // If this check fails, the branch stops here with no analytics event and no
                // navigation. The same guard appears in the other branches that open paid or
                // account screens.
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                learnViewModel.firebaseAnalytics?.logEvent("LearnScr_header_docsVid_click",null)
                val docIntent = Intent(activity, RecommendedDocActivity::class.java)
                // The enrolled list and the category list are written before startActivity, so the
                // opened screen can read them back from preferences.
                val courseArray = enrolledCourses
                if (courseArray != null) {
                    learnViewModel.defaultPreferences?.edit()
                        ?.putString("enrolled_course", Gson().toJson(courseArray))?.apply()
                }
                val categories = userCategories
                // Categories are written only when the user has the all-courses category.
                // Otherwise any earlier CAT_ARRAYLIST value is left unchanged.
                if (categories != null && hasAllCoursesCategory) {
                    learnViewModel.defaultPreferences?.edit()
                        ?.putString("CAT_ARRAYLIST", Gson().toJson(categories))?.apply()
                }
                startActivity(docIntent)
            }

            ResourceIds.tvCourse -> {
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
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

            ResourceIds.cvViewMore1 -> {
                var size = 0
                if (isCourseLoaded) {
                    // An empty but non-null category list selects the enrolled course list. A null
                    // list falls through to the grid branch.
                    if (userCategories != null && userCategories!!.isEmpty()) {
                        size = learnViewModel.enrolledFilterCourse.value?.size ?: 0
                        // Position 8 is the first row beyond the eight shown before expanding. It
                        // is marked expanded only when it exists, so size 8 or less touches
                        // nothing.
                        if (size > 8) {
                            learnViewModel.enrolledFilterCourse.value?.get(8)?.setExpanded(true)
                        }
                        // "View More" is swapped for "View All", so each list expands only once
                        // per display.
                        binding.learnContent.cvViewMore1.visibility = View.GONE
                        binding.learnContent.cvViewAll1.visibility = View.VISIBLE
                        // Setting visibleCount to the full size makes the adapter show every
                        // course. With 12 courses, all 12 rows appear.
                        checklistAdapter?.visibleCount = (learnViewModel.enrolledFilterCourse.value?.size ?: 0)
                        checklistAdapter?.notifyDataSetChanged()
                    } else {
                        if (bannerPagerAdapter2 != null) {
                            // Throws if gridCourseList is null. An empty list leaves both buttons
                            // as they were.
                            if (learnViewModel.gridCourseList!!.size > 0) {
                                binding.learnContent.cvViewMore1.visibility = View.GONE
                                binding.learnContent.cvViewAll1.visibility = View.VISIBLE
                                bannerPagerAdapter2?.visibleCount = (learnViewModel.gridCourseList!!.size)
                                bannerPagerAdapter2?.notifyItemRangeChanged(
                                    learnViewModel.gridCourseList!!.size - 5,
                                    learnViewModel.gridCourseList!!.size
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
                        // Throws if the enrolled adapter has not been created yet while filtered
                        // courses exist.
                        checklistAdapter!!.visibleCount = (courses.size)
                        checklistAdapter!!.notifyDataSetChanged()
                    }
                }
                androidx.compose.foundation.gestures.d.l(this, "LearnScr_view_more_courses", null)
            }

            ResourceIds.ivGridToggle -> {
                if (!isAdded) return
                val animatorSet = AnimatorSet()
                // The fade only runs on API 33 and below. On newer versions the sections swap
                // after the same 120 ms with no alpha change.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    val fadeOut = ObjectAnimator.ofFloat(binding.learnContent.coursesContainer, "alpha", 1f, 0f)
                    fadeOut.duration = 100
                    fadeOut.interpolator = AccelerateDecelerateInterpolator()
                    animatorSet.play(fadeOut)
                    animatorSet.start()
                }
                // The swap at 120 ms happens after the 100 ms fade-out has ended and before the
                // fade-in has progressed far. The fade-in runs from 100 ms to 250 ms, so the
                // change happens while the container is nearly transparent.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.learnContent.bannerPagerLayout.visibility = View.VISIBLE
                    binding.learnContent.llSections.visibility = View.GONE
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

            ResourceIds.streakProgress -> {
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }

                val currentTime = System.currentTimeMillis()
                // Taps within 1000 ms of the last accepted one are dropped, so a double tap cannot
                // stack two sheets. For example, with taps at 5000, 5800 and 6100 ms, the first
                // and third open the sheet.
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

            ResourceIds.cvStartSurvey -> {
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                trackBannerClick(getString(AppResourceIds.start_survey))
                val builder = CommonParams.Builder()
                // CommonParams.Builder.add takes the value first and the key second.
                builder.add("YOUR_API_KEY", "apiKey")
                // Throws if no user or token is cached. The request is not sent in that case.
                builder.add(learnViewModel.userCacheManager!!.getToken(), "token")
                builder.add(learnViewModel.userCacheManager!!.getUser()!!.getEmail(), "emailId")
                builder.add(learnViewModel.getUserData()?.isSubscribed(), "isSubscribed")
                val params: CommonParams = CommonParams(builder)
                val callFeedbackLink =
                    RestClient.getApiService().getFeedBackLink(params.map)
                // The request is asynchronous. FeedbackCallback handles the response, and it
                // receives the parameter string for its own use.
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

            ResourceIds.llGiftBanner -> {
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
                    androidx.appcompat.widget.j.C(requireActivity())
                } else {
                    trackBannerClick(getString(AppResourceIds.gift_valmerix_infinity))
                    learnViewModel.firebaseAnalytics.logEvent("LearnScr_gift_bnr_click",null)
                    val extras = Bundle()
                    extras.putString("catId", learnViewModel.catIdEnrolled)
                    extras.putString("catName", learnViewModel.catNameEnrolled)
                    // "courseId" and "source" are put twice. Bundle keeps the last value, so the
                    // screen receives "StudyHub Pricing Learn Tab" as the source.
                    extras.putString("courseId", "0")
                    extras.putBoolean("shouldOpenGiftDialog", true)
                    extras.putString("courseId", "0")
                    extras.putString("source", "Test limit popup")
                    extras.putString("ad_text", "Maximum test attempt limit reached")
                    extras.putInt("bundleId", 0)
                    // A missing user or a null subscription flag is sent as not subscribed.
                    extras.putBoolean("isInfinity", learnViewModel.getUserData()?.isSubscribed ?: false)
                    extras.putString("source", "StudyHub Pricing Learn Tab")
                    val subscriptionIntent =
                        Intent(activity, SubscriptionInfinityScreen::class.java)
                    subscriptionIntent.putExtras(extras)
                    startActivity(subscriptionIntent)
                }
            }

            ResourceIds.lWebsitePromo -> {
                if (!isAdded) return
                val websiteBinding: WebsiteDialogBinding =
                    WebsiteDialogBinding.bind((LayoutInflater.from(requireActivity())).inflate(
                        LayoutIds.website_dialog, null, false
                    ))
                // The dialog uses the inflated layout as its whole content view.
                val dialog =
                    AlertDialog.Builder(context).setView(websiteBinding.root as LinearLayout)
                        .create()
                if (isAdded) {
                    if (dialog.window != null) {
                        // A 70 px transparent inset on every side keeps the dialog away from the
                        // screen edges and lets the layout's own background show.
                        val inset =
                            InsetDrawable(ColorDrawable(Color.TRANSPARENT), 70)
                        dialog.window!!.setBackgroundDrawable(inset)
                    }
                    learnViewModel.firebaseAnalytics.logEvent("LearnScr_websitebnr_popup_view",null)
                    dialog.show()
                }
                androidx.compose.foundation.gestures.d.l(this, "LearnScr_website_pr_click", null)
            }

            ResourceIds.cvHowToImprove -> {
                val currentTime = System.currentTimeMillis()
                // This uses the same 1000 ms window and the same shared timestamp as the streak
                // tap.
                if (currentTime - bannerStartTime > 1000) {
                    bannerStartTime = currentTime
                    learnViewModel.firebaseAnalytics.logEvent("LearnScr_otherOpt_howImprove",null)
                    showHowToImproveDialog()
                }
            }

            ResourceIds.cvUnAttemptedTest -> {
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_otherOpt_explore",null)
                val extras = Bundle()
                extras.putBoolean("isOpenedFromExplore", true)
                extras.putBoolean("default_selection", false)
                extras.putBoolean("show_all_courses", true)
                extras.putBoolean("show_category_courses", true)
                // Throws if appContext was never assigned.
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

            // Every upgrade-related label in the about section leads to the same payment screen
            // with the same extras.
            ResourceIds.lldropDownsMainTitle,
            ResourceIds.tvUpgrade1,
            ResourceIds.llUpgrade2,
            ResourceIds.tv1, ResourceIds.tv2,ResourceIds.tv3, ResourceIds.tv4,ResourceIds.tv5,
            ResourceIds.tv6, ResourceIds.tv7,ResourceIds.tv8, ResourceIds.tv9 -> {
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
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

            ResourceIds.llApplyCoupon -> {// apply coupon directly
                // The event is logged before the guard, so it is recorded even when the guard
                // stops navigation.
                androidx.compose.foundation.gestures.d.l(this, "LearnScr_AbtInf_applyCoupon", null)
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                val extras = Bundle()
                extras.putString("catId", learnViewModel.catIdEnrolled)
                extras.putString("catName", learnViewModel.catNameEnrolled)
                extras.putString("courseId", "0")
                // This flag asks the payment screen to open its coupon dialog on arrival.
                extras.putBoolean("shouldOpenApplyCouponDialog", true)
                extras.putString("source", "StudyHub Pricing Learn Tab")
                val couponIntent = Intent(activity, PaymentBaseActivity::class.java)
                couponIntent.putExtras(extras)
                startActivity(couponIntent)
            }

            ResourceIds.cvViewAll1 -> {
                // A selected filter containing "all" (case ignored) opens the full recommended
                // list. Any other filter, or a null adapter, opens the category screen for the
                // selected tab.
                if ( checklistAdapter!=null&& (checklistAdapter?.selectedFilter?.contains("all",true) == true)) {
                    androidx.compose.foundation.gestures.d.l(this, "LearnScr_explore_all_click", null)
                    if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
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
                    // Throws if the banner adapter is null.
                    val selectedPosition = bannerPagerAdapter?.selectedPosition!!
                    val b = Bundle()
                    if (!hasAllCoursesCategory) {
                        // Without the all-courses category, the stored category is used, with "0"
                        // when none is stored.
                        b.putString("catId", learnViewModel.defaultPreferences.getString("catId", "0"))
                        b.putString("catName", learnViewModel.defaultPreferences.getString("catName", "0"))
                    } else {
                        // If the selected tab is outside the category list, the bundle carries no
                        // catId or catName.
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
                if (!androidx.constraintlayout.motion.widget.p.isNetworkAvailable(this, "requireActivity(...)")) {
                    androidx.appcompat.widget.j.C(requireActivity())
                    return
                }
                learnViewModel.firebaseAnalytics.logEvent("Act_streaks_click",null)
                val streakIntent = Intent(activity, StreakDetailActivityNew::class.java)
                startActivity(streakIntent)
            }

            ResourceIds.viewPlans -> {
                // The invite code comes from the stored payment token and is empty when none is
                // stored. It is kept in lastSearchQuery and then logged.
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
                // Marks the launch as coming from the banner. The "buy now" branch sends the same
                // extras without this flag.
                extras.putBoolean("banner", true)
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_PW_bnr_plans_click",null)
                Log.d("coupon_applied", "onClick: $lastSearchQuery")
                val payemoneyIntent = Intent(activity, PaymentBaseActivity::class.java)
                payemoneyIntent.putExtras(extras)
                startActivity(payemoneyIntent)
            }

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
                // This branch sends a fixed invite code. The stored token read above is only
                // logged.
                extras.putString("inviteCode", "STUDYHUB200")
                extras.putInt("selectedPlan", 0)
                extras.putBoolean("banner", true)
                Log.d("coupon_applied", "onClick: $lastSearchQuery")
                val payemoneyIntent = Intent(activity, PaymentBaseActivity::class.java)
                payemoneyIntent.putExtras(extras)
                startActivity(payemoneyIntent)
            }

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
                // The bundle matches the "view plans" branch except that "banner" is not set, so
                // the payment screen sees the flag as absent.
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
}
