/*
 * Groups the views of the refer-and-earn sheet, including two nested bindings, one for the
 * share-code card and one for the referral card, plus an int variant passed in by the caller.
 * There is no inflate or bind, so the public constructor receives every view already found.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The refer-and-earn sheet (fragment_refer_earn_bottom_sheet); ReferEarnBottomSheet looks its views up. */
public final class ReferEarnSheetBinding implements ViewBinding {
  public final int variant;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, so the card's views are reached through inShareCode and not as fields of
   * this class.
   */
  @NonNull
  public final ShareCodeCardBinding inShareCode;

  @NonNull
  public final EmoneyCardBinding inYourReferral;

  @NonNull
  public final ImageView ivReferFriend;

  @NonNull
  public final TextView tvReferInvite, tvYouBothGet, tvattemptLeft;

  public ReferEarnSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ShareCodeCardBinding inShareCode,
      @NonNull EmoneyCardBinding inYourReferral, @NonNull ImageView ivReferFriend, @NonNull TextView tvReferInvite,
      @NonNull TextView tvYouBothGet, @NonNull TextView tvattemptLeft, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.inShareCode = inShareCode;
    this.inYourReferral = inYourReferral;
    this.ivReferFriend = ivReferFriend;
    this.tvReferInvite = tvReferInvite;
    this.tvYouBothGet = tvYouBothGet;
    this.tvattemptLeft = tvattemptLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout typed as View, since rootView itself is private.
    return rootView;
  }
}
