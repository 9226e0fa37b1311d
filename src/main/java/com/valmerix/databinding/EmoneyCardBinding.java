package com.valmerix.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One binding type for two money cards. Variant 0 is emoney_card, the Learn tab's money card
 * (tvEmoneyMessage, tvEmoney and tvAdText are the names the other code reads tvValmerixMoney by);
 * variant 3 is the refer-and-earn sheet's referral card (money earned, free referrals left).
 * The fields of the other variant are null.
 */
public final class EmoneyCardBinding implements ViewBinding {
  public final int variant;

  @NonNull
  private final CardView rootView;

  public final ConstraintLayout clEmoneyBg;

  public final CardView cardEmoney;

  public final TextView tvValmerixMoney, tvWalletAmount;

  public final TextView tvEmoneyMessage, tvEmoney, tvAdText;

  public final TextView tvEmoneyValue, tvTotalFreeValue;

  public EmoneyCardBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clEmoneyBg,
      @NonNull CardView cardEmoney, @NonNull TextView tvValmerixMoney, @NonNull TextView tvWalletAmount) {
    this.variant = 0;
    this.rootView = rootView;
    this.clEmoneyBg = clEmoneyBg;
    this.cardEmoney = cardEmoney;
    this.tvValmerixMoney = tvValmerixMoney;
    this.tvWalletAmount = tvWalletAmount;
    this.tvEmoneyMessage = tvEmoney = tvAdText = tvValmerixMoney;
    this.tvEmoneyValue = tvTotalFreeValue = null;
  }

  public EmoneyCardBinding(int variant, @NonNull TextView tvEmoneyValue, @NonNull CardView rootView,
      @NonNull TextView tvTotalFreeValue) {
    this.variant = variant;
    this.rootView = rootView;
    this.tvEmoneyValue = tvEmoneyValue;
    this.tvTotalFreeValue = tvTotalFreeValue;
    this.clEmoneyBg = null;
    this.cardEmoney = null;
    this.tvValmerixMoney = tvWalletAmount = tvEmoneyMessage = tvEmoney = tvAdText = null;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
