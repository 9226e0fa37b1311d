package com.valmerix.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of emoney_card, the Learn tab's money card (the card is its own root; id viewPlans).
 * tvEmoneyMessage, tvEmoney and tvAdText are the names the other code reads tvValmerixMoney by.
 */
public final class EmoneyCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clEmoneyBg;

  @NonNull
  public final CardView cardEmoney;

  @NonNull
  public final TextView tvValmerixMoney, tvWalletAmount;

  @NonNull
  public final TextView tvEmoneyMessage, tvEmoney, tvAdText;

  public EmoneyCardBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clEmoneyBg,
      @NonNull CardView cardEmoney, @NonNull TextView tvValmerixMoney, @NonNull TextView tvWalletAmount) {
    this.rootView = rootView;
    this.clEmoneyBg = clEmoneyBg;
    this.cardEmoney = cardEmoney;
    this.tvValmerixMoney = tvValmerixMoney;
    this.tvWalletAmount = tvWalletAmount;
    this.tvEmoneyMessage = tvEmoney = tvAdText = tvValmerixMoney;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
