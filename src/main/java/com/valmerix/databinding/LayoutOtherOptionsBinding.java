/*
 * Holds the views of the other-options block so a caller can reach each card, icon and label
 * through a final field instead of searching the tree. There is no inflate or bind here, so the
 * caller supplies every view to the public constructor and this class keeps them unchanged.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of layout_other_options, the Learn tab's "other options" cards; built by LearnFragmentNew.bindViews. */
public final class LayoutOtherOptionsBinding implements ViewBinding {
  /**
   * The outer layout is reached only through getRoot, not as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cvValmeRixPricing, cvHowToImprove, cvScheduleCall, cvShareWithFriends, cvSpeakToExperts;

  /**
   * The constructor stores each argument as given, so these two card fields are the same view only
   * if the caller passes the same one for both.
   */
  @NonNull
  public final LinearLayout cvTestUnattempted, cvUnAttemptedTest;

  @NonNull
  public final ImageView ivHowToImprove, ivShareWithFriends, ivSpeakToExperts;

  @NonNull
  public final TextView tvHowToImprove, tvShareWithFriends;

  /**
   * Arguments are stored in the order given, with no check or cast. A caller that swaps two
   * arguments of the same type, such as two of the five cards, gets the wrong view behind each
   * name and sees no error.
   */
  public LayoutOtherOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cvValmeRixPricing,
      @NonNull LinearLayout cvHowToImprove, @NonNull LinearLayout cvScheduleCall,
      @NonNull LinearLayout cvShareWithFriends, @NonNull LinearLayout cvSpeakToExperts,
      @NonNull LinearLayout cvTestUnattempted, @NonNull LinearLayout cvUnAttemptedTest,
      @NonNull ImageView ivHowToImprove, @NonNull ImageView ivShareWithFriends, @NonNull ImageView ivSpeakToExperts,
      @NonNull TextView tvHowToImprove, @NonNull TextView tvShareWithFriends) {
    this.rootView = rootView;
    this.cvValmeRixPricing = cvValmeRixPricing;
    this.cvHowToImprove = cvHowToImprove;
    this.cvScheduleCall = cvScheduleCall;
    this.cvShareWithFriends = cvShareWithFriends;
    this.cvSpeakToExperts = cvSpeakToExperts;
    this.cvTestUnattempted = cvTestUnattempted;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.ivHowToImprove = ivHowToImprove;
    this.ivShareWithFriends = ivShareWithFriends;
    this.ivSpeakToExperts = ivSpeakToExperts;
    this.tvHowToImprove = tvHowToImprove;
    this.tvShareWithFriends = tvShareWithFriends;
  }

  /**
   * Returns the stored root, which lets hosts treat this like any other ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
