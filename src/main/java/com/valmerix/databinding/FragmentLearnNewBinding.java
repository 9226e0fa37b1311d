/*
 * Groups the Learn screen's views into one object. It has no inflate or bind of its own, so the
 * constructor receives views that are already located and cast. Most sections are ViewStubs kept
 * unexpanded, alongside four nested bindings, the scroll view, a container and plain spacer views.
 * After storing its parameters, the constructor copies each reference into one or more alias
 * fields. Every alias and its source are therefore the same object, and any change made through
 * one name is seen through all of them.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_learn_new, the Learn tab, built view by view in LearnFragmentNew.onCreateView
 * (the pieces call it LearnFragmentBinding2 too). Most sections are ViewStubs inflated when their
 * data arrives. The fields after the constructor's are the names the other code reads the same
 * views by: scrollView is mScroll, courseSection the enrolled-courses block, websitePromoStub
 * lWebsitePromo, and so on; the one-letter ones (b, o, r, x, A, D) are LearnDataObserver's.
 */
public final class FragmentLearnNewBinding implements ViewBinding {
  /**
   * This is the only private field; callers reach the root through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each ViewStub stays a placeholder until inflated. ViewStub.inflate replaces the stub in its
   * parent and leaves it parentless, so a second inflate on the same stub, under this name or any
   * alias below, throws IllegalStateException. setVisibility(View.VISIBLE) inflates on first use
   * and afterwards forwards to the inflated view, so it can be repeated.
   */
  @NonNull
  public final ViewStub valmerixMoney, examDateTimer, infinityAd, infinityOldAd, lLearnEarnBanner, lWebsitePromo;

  @NonNull
  public final ViewStub llAddExamDate, llBannerAd, llCvOtherOption, llGiftValmerixBanner, llInfinityOptions;

  @NonNull
  public final ViewStub llPackages, llPartnerCatCourse, llPerMonthBanner, llRecentlyViewed, llStreakProgress;

  @NonNull
  public final ViewStub llUpNext, llWeakTestWise, recommendScale, referral, removeCategory, renew, streakProgress;

  @NonNull
  public final ViewStub vsBannerLoading, waterMark;

  @NonNull
  public final FloatingPromoBinding floatingPromo;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final CourseLoadingBinding llEnrolledCourses;

  @NonNull
  public final WhatToDoBinding llWhatToDo;

  /**
   * mScroll is also stored under scrollView and one further alias. Listeners or scrollTo calls
   * made through any of these names act on this one NestedScrollView.
   */
  @NonNull
  public final NestedScrollView mScroll;

  /**
   * These are plain View fields with View parameters, so any view type from the layout fits them
   * without a cast.
   */
  @NonNull
  public final View otherOptionV, vTop1, view1;

  @NonNull
  public final BannerPlanBinding userActivationNew;

  // The same views under the names the other code uses.
  public final CourseLoadingBinding courseSection, learnContent, coursesLayout, layoutEnrolledCourses, myCourses;
  public final CourseLoadingBinding myCoursesLayout, activationHeader;
  public final BannerPlanBinding getStartedSection, layoutGetStarted, greetingLayout, emptyStateLayout;
  public final WhatToDoBinding topBar;
  public final FloatingPromoBinding messageLayout;
  public final NestedScrollView scrollView, x;
  public final LinearLayout contentContainer;
  public final ViewStub websitePromoStub, otherOptionsStub, giftInfinityStub, bannerShimmerStub, weakTestsStub;
  public final ViewStub removedCategoryStub, categoryBanner, partnerCoursesStub, upNextStub, bannerPagerStub;
  public final ViewStub topBanner, learnBannerPager, learnBannerIndicator, recentlyViewedStub, examUpdateStub;
  public final ViewStub examCountdownStub, streakCardStub, courseProgressStub, streakView, studyPackagesStub;
  public final ViewStub layoutInfinityOption, layoutEmoney, emoneyBanner, renewLayout, renewAdStub, shareEarnStub;
  public final ViewStub expiryBannerStub, infyAd1, infyAd2, bannerDataLayout, b, o, r, A, D;
  public final View sectionDivider, animationContainer;
  public final WhatToDoBinding topLayout;
  public final FloatingPromoBinding offerBanner;
  public final CourseLoadingBinding offerAnchor;
  public final ViewStub recentViewedLayout, watermarkFooter, inviteFriendLayout, otherOptionsLayout, emoneyLayout;
  public final ViewStub examBanner, bannerLayout;

  /**
   * Public and free of lookups. The caller must pass every view in exactly this parameter order.
   * Many neighbouring parameters share the ViewStub type, so swapping two would compile and store
   * each stub under the other's name and all of its aliases.
   */
  public FragmentLearnNewBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub valmerixMoney,
      @NonNull ViewStub examDateTimer, @NonNull FloatingPromoBinding floatingPromo, @NonNull ViewStub infinityAd,
      @NonNull ViewStub infinityOldAd, @NonNull ViewStub lLearnEarnBanner, @NonNull ViewStub lWebsitePromo,
      @NonNull ViewStub llAddExamDate, @NonNull ViewStub llBannerAd, @NonNull LinearLayout llContainer,
      @NonNull ViewStub llCvOtherOption, @NonNull CourseLoadingBinding llEnrolledCourses,
      @NonNull ViewStub llGiftValmerixBanner, @NonNull ViewStub llInfinityOptions, @NonNull ViewStub llPackages,
      @NonNull ViewStub llPartnerCatCourse, @NonNull ViewStub llPerMonthBanner, @NonNull ViewStub llRecentlyViewed,
      @NonNull ViewStub llStreakProgress, @NonNull ViewStub llUpNext, @NonNull ViewStub llWeakTestWise,
      @NonNull WhatToDoBinding llWhatToDo, @NonNull NestedScrollView mScroll, @NonNull View otherOptionV,
      @NonNull ViewStub recommendScale, @NonNull ViewStub referral, @NonNull ViewStub removeCategory,
      @NonNull ViewStub renew, @NonNull ViewStub streakProgress, @NonNull BannerPlanBinding userActivationNew,
      @NonNull View vTop1, @NonNull View view1, @NonNull ViewStub vsBannerLoading, @NonNull ViewStub waterMark) {
    this.rootView = rootView;
    this.valmerixMoney = valmerixMoney;
    this.examDateTimer = examDateTimer;
    this.floatingPromo = floatingPromo;
    this.infinityAd = infinityAd;
    this.infinityOldAd = infinityOldAd;
    this.lLearnEarnBanner = lLearnEarnBanner;
    this.lWebsitePromo = lWebsitePromo;
    this.llAddExamDate = llAddExamDate;
    this.llBannerAd = llBannerAd;
    this.llContainer = llContainer;
    this.llCvOtherOption = llCvOtherOption;
    this.llEnrolledCourses = llEnrolledCourses;
    this.llGiftValmerixBanner = llGiftValmerixBanner;
    this.llInfinityOptions = llInfinityOptions;
    this.llPackages = llPackages;
    this.llPartnerCatCourse = llPartnerCatCourse;
    this.llPerMonthBanner = llPerMonthBanner;
    this.llRecentlyViewed = llRecentlyViewed;
    this.llStreakProgress = llStreakProgress;
    this.llUpNext = llUpNext;
    this.llWeakTestWise = llWeakTestWise;
    this.llWhatToDo = llWhatToDo;
    this.mScroll = mScroll;
    this.otherOptionV = otherOptionV;
    this.recommendScale = recommendScale;
    this.referral = referral;
    this.removeCategory = removeCategory;
    this.renew = renew;
    this.streakProgress = streakProgress;
    this.userActivationNew = userActivationNew;
    this.vTop1 = vTop1;
    this.view1 = view1;
    this.vsBannerLoading = vsBannerLoading;
    this.waterMark = waterMark;
    // Example: llEnrolledCourses ends up under nine names: the five set here, the two on the next
    // line, offerAnchor below, and its own field. All nine refer to one CourseLoadingBinding.
    courseSection = learnContent = coursesLayout = layoutEnrolledCourses = myCourses = llEnrolledCourses;
    myCoursesLayout = activationHeader = llEnrolledCourses;
    getStartedSection = layoutGetStarted = greetingLayout = emptyStateLayout = userActivationNew;
    topBar = llWhatToDo;
    messageLayout = floatingPromo;
    scrollView = x = mScroll;
    contentContainer = llContainer;
    websitePromoStub = lWebsitePromo;
    otherOptionsStub = llCvOtherOption;
    giftInfinityStub = llGiftValmerixBanner;
    bannerShimmerStub = vsBannerLoading;
    weakTestsStub = llWeakTestWise;
    removedCategoryStub = categoryBanner = removeCategory;
    partnerCoursesStub = llPartnerCatCourse;
    upNextStub = llUpNext;
    // llBannerAd is shared by these four names and by bannerLayout at the end. If it is inflated
    // through topBanner, a later inflate through learnBannerPager throws, because the stub has
    // already left its parent.
    bannerPagerStub = topBanner = learnBannerPager = learnBannerIndicator = llBannerAd;
    recentlyViewedStub = llRecentlyViewed;
    examUpdateStub = llAddExamDate;
    examCountdownStub = examDateTimer;
    streakCardStub = llStreakProgress;
    courseProgressStub = streakView = D = streakProgress;
    studyPackagesStub = llPackages;
    layoutInfinityOption = o = llInfinityOptions;
    layoutEmoney = emoneyBanner = b = valmerixMoney;
    // renew gains two aliases here. recommendScale receives no alias anywhere, so it is reachable
    // only through its own field.
    renewLayout = renewAdStub = renew;
    shareEarnStub = lLearnEarnBanner;
    // expiryBannerStub and watermarkFooter both point at waterMark, so rely on these assignments
    // rather than on the field names.
    expiryBannerStub = waterMark;
    infyAd1 = infinityAd;
    infyAd2 = infinityOldAd;
    bannerDataLayout = r = llPerMonthBanner;
    A = referral;
    sectionDivider = view1;
    animationContainer = vTop1;
    topLayout = llWhatToDo;
    offerBanner = floatingPromo;
    offerAnchor = llEnrolledCourses;
    recentViewedLayout = llRecentlyViewed;
    watermarkFooter = waterMark;
    inviteFriendLayout = referral;
    otherOptionsLayout = llCvOtherOption;
    emoneyLayout = valmerixMoney;
    examBanner = llAddExamDate;
    bannerLayout = llBannerAd;
  }

  /**
   * Returns the RelativeLayout given as rootView. The class never attaches it anywhere itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
