/*
 * Binds a sidebar view tree whose root is a NestedScrollView and which holds a profile name,
 * banners, a nested learn section and many section and item views. No inflate method exists here,
 * so callers pass an already inflated root to bind. bind checks twenty-five child ids in a fixed
 * order and throws a NullPointerException naming the first one that is missing. Only when all are
 * found does it cast the root and construct the binding.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The sidebar: profile, plan banners and the sections of items. */
public final class HomeContentBinding2 implements ViewBinding {
  /**
   * The root field, returned by getRoot. bind casts rootView to NestedScrollView and never looks
   * it up by id.
   */
  @NonNull
  public final NestedScrollView sidebar;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final View upgradeBanner;

  @NonNull
  public final TextView adText;

  @NonNull
  public final View promoBanner;

  @NonNull
  public final View premiumBanner;

  @NonNull
  public final View premiumDetails;

  /**
   * Nested binding built from the view with id learnSection; views inside it are read through this
   * object.
   */
  @NonNull
  public final LearnSectionBinding learnSection;

  @NonNull
  public final View recentSection;

  @NonNull
  public final View downloadTab;

  @NonNull
  public final View studyActivity;

  @NonNull
  public final View streakSection;

  @NonNull
  public final View streaks;

  @NonNull
  public final View emoney;

  @NonNull
  public final View challenge;

  @NonNull
  public final View studyReminder;

  @NonNull
  public final View discussSection;

  @NonNull
  public final View shareApp;

  @NonNull
  public final View referEarn;

  @NonNull
  public final View inviteCoupon;

  @NonNull
  public final View logout;

  @NonNull
  public final View pricing;

  @NonNull
  public final View support;

  /**
   * tvDarkMode is one of three TextView fields; the rest apart from the root and learnSection are
   * plain View.
   */
  @NonNull
  public final TextView tvDarkMode;

  @NonNull
  public final View advertiserId;

  @NonNull
  public final View noCoursesView;

  /**
   * Public constructor: views passed here skip the checks in bind. Most parameters share the type
   * View, so an argument swapped in bind would compile and bind the wrong view.
   */
  public HomeContentBinding2(@NonNull NestedScrollView sidebar, @NonNull TextView profileName, @NonNull View upgradeBanner, @NonNull TextView adText, @NonNull View promoBanner, @NonNull View premiumBanner, @NonNull View premiumDetails, @NonNull LearnSectionBinding learnSection, @NonNull View recentSection, @NonNull View downloadTab, @NonNull View studyActivity, @NonNull View streakSection, @NonNull View streaks, @NonNull View emoney, @NonNull View challenge, @NonNull View studyReminder, @NonNull View discussSection, @NonNull View shareApp, @NonNull View referEarn, @NonNull View inviteCoupon, @NonNull View logout, @NonNull View pricing, @NonNull View support, @NonNull TextView tvDarkMode, @NonNull View advertiserId, @NonNull View noCoursesView) {
    this.sidebar = sidebar;
    this.profileName = profileName;
    this.upgradeBanner = upgradeBanner;
    this.adText = adText;
    this.promoBanner = promoBanner;
    this.premiumBanner = premiumBanner;
    this.premiumDetails = premiumDetails;
    this.learnSection = learnSection;
    this.recentSection = recentSection;
    this.downloadTab = downloadTab;
    this.studyActivity = studyActivity;
    this.streakSection = streakSection;
    this.streaks = streaks;
    this.emoney = emoney;
    this.challenge = challenge;
    this.studyReminder = studyReminder;
    this.discussSection = discussSection;
    this.shareApp = shareApp;
    this.referEarn = referEarn;
    this.inviteCoupon = inviteCoupon;
    this.logout = logout;
    this.pricing = pricing;
    this.support = support;
    this.tvDarkMode = tvDarkMode;
    this.advertiserId = advertiserId;
    this.noCoursesView = noCoursesView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // getRoot returns sidebar, the NestedScrollView root.
    return sidebar;
  }

  /**
   * Takes a root that is already inflated; no inflate overload creates one for this binding.
   */
  @NonNull
  public static HomeContentBinding2 bind(@NonNull View rootView) {
    // id holds the id being checked, so after a break it names the first child found null.
    // Example: with every child through support present and tvDarkMode missing, id is
    // R.id.tvDarkMode at the throw.
    int id;
    missingId: {
      id = R.id.profileName;
      // The cast runs before the null check: a null result passes the cast and is caught by the
      // check, while a view of the wrong type throws ClassCastException here.
      TextView profileName = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (profileName == null) {
        break missingId;
      }
      id = R.id.upgradeBanner;
      View upgradeBanner = androidx.compose.animation.core.c.u(id, rootView);
      if (upgradeBanner == null) {
        break missingId;
      }
      id = R.id.adText;
      TextView adText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (adText == null) {
        break missingId;
      }
      id = R.id.promoBanner;
      View promoBanner = androidx.compose.animation.core.c.u(id, rootView);
      if (promoBanner == null) {
        break missingId;
      }
      id = R.id.premiumBanner;
      View premiumBanner = androidx.compose.animation.core.c.u(id, rootView);
      if (premiumBanner == null) {
        break missingId;
      }
      id = R.id.premiumDetails;
      View premiumDetails = androidx.compose.animation.core.c.u(id, rootView);
      if (premiumDetails == null) {
        break missingId;
      }
      id = R.id.learnSection;
      View learnSectionView = androidx.compose.animation.core.c.u(id, rootView);
      if (learnSectionView == null) {
        break missingId;
      }
      // LearnSectionBinding.bind runs as soon as its view is found, before recentSection and the
      // later ids are checked. It therefore runs even when a later id is missing and the method
      // ends by throwing.
      LearnSectionBinding learnSection = LearnSectionBinding.bind(learnSectionView);
      id = R.id.recentSection;
      View recentSection = androidx.compose.animation.core.c.u(id, rootView);
      if (recentSection == null) {
        break missingId;
      }
      id = R.id.downloadTab;
      View downloadTab = androidx.compose.animation.core.c.u(id, rootView);
      if (downloadTab == null) {
        break missingId;
      }
      id = R.id.studyActivity;
      View studyActivity = androidx.compose.animation.core.c.u(id, rootView);
      if (studyActivity == null) {
        break missingId;
      }
      id = R.id.streakSection;
      View streakSection = androidx.compose.animation.core.c.u(id, rootView);
      if (streakSection == null) {
        break missingId;
      }
      id = R.id.streaks;
      View streaks = androidx.compose.animation.core.c.u(id, rootView);
      if (streaks == null) {
        break missingId;
      }
      id = R.id.emoney;
      View emoney = androidx.compose.animation.core.c.u(id, rootView);
      if (emoney == null) {
        break missingId;
      }
      id = R.id.challenge;
      View challenge = androidx.compose.animation.core.c.u(id, rootView);
      if (challenge == null) {
        break missingId;
      }
      id = R.id.studyReminder;
      View studyReminder = androidx.compose.animation.core.c.u(id, rootView);
      if (studyReminder == null) {
        break missingId;
      }
      id = R.id.discussSection;
      View discussSection = androidx.compose.animation.core.c.u(id, rootView);
      if (discussSection == null) {
        break missingId;
      }
      id = R.id.shareApp;
      View shareApp = androidx.compose.animation.core.c.u(id, rootView);
      if (shareApp == null) {
        break missingId;
      }
      id = R.id.referEarn;
      View referEarn = androidx.compose.animation.core.c.u(id, rootView);
      if (referEarn == null) {
        break missingId;
      }
      id = R.id.inviteCoupon;
      View inviteCoupon = androidx.compose.animation.core.c.u(id, rootView);
      if (inviteCoupon == null) {
        break missingId;
      }
      id = R.id.logout;
      View logout = androidx.compose.animation.core.c.u(id, rootView);
      if (logout == null) {
        break missingId;
      }
      id = R.id.pricing;
      View pricing = androidx.compose.animation.core.c.u(id, rootView);
      if (pricing == null) {
        break missingId;
      }
      id = R.id.support;
      View support = androidx.compose.animation.core.c.u(id, rootView);
      if (support == null) {
        break missingId;
      }
      id = R.id.tvDarkMode;
      // Only profileName, adText and tvDarkMode are cast to TextView; the other plain View results
      // need no cast.
      TextView tvDarkMode = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvDarkMode == null) {
        break missingId;
      }
      id = R.id.advertiserId;
      View advertiserId = androidx.compose.animation.core.c.u(id, rootView);
      if (advertiserId == null) {
        break missingId;
      }
      id = R.id.noCoursesView;
      View noCoursesView = androidx.compose.animation.core.c.u(id, rootView);
      if (noCoursesView == null) {
        break missingId;
      }
      // The root is cast to NestedScrollView only here, after all twenty-five children are found;
      // any other root type throws ClassCastException.
      return new HomeContentBinding2((NestedScrollView) rootView, profileName, upgradeBanner, adText, promoBanner, premiumBanner, premiumDetails, learnSection, recentSection, downloadTab, studyActivity, streakSection, streaks, emoney, challenge, studyReminder, discussSection, shareApp, referEarn, inviteCoupon, logout, pricing, support, tvDarkMode, advertiserId, noCoursesView);
    }
    // Reached only by a break; the message ends with the package:type/entry name that
    // getResourceName returns for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
