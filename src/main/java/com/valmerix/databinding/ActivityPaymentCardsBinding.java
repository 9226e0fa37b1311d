/*
 * Gives typed access to the views of the activity_payment_cards layout: a LinearLayout root with a
 * title, an amount, a nested card-form binding and a pay button. Both inflate overloads funnel
 * into bind. bind looks up each child and passes the results, by position, to the private
 * constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The card payment screen: amount, card form and pay button. */
public final class ActivityPaymentCardsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvAmount;
  /**
   * A nested binding rather than a view; PaymentCardLayoutBinding.bind builds it from whatever the
   * lookup for cardLayout returns.
   */
  @NonNull public final PaymentCardLayoutBinding cardLayout;
  @NonNull public final TextView btnPay;

  private ActivityPaymentCardsBinding(LinearLayout rootView, TextView tvTitle, TextView tvAmount, PaymentCardLayoutBinding cardLayout, TextView btnPay) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvAmount = tvAmount;
    this.cardLayout = cardLayout;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentCardsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The layout is inflated detached and added by hand only when attach is true, so bind gets the
    // layout's root; attach true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment_cards, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentCardsBinding bind(@NonNull View root) {
    return new ActivityPaymentCardsBinding((LinearLayout) root,
        (TextView) u(R.id.tvTitle, root),
        (TextView) u(R.id.tvAmount, root),
        PaymentCardLayoutBinding.bind(u(R.id.cardLayout, root)),
        (TextView) u(R.id.btnPay, root));
  }
}
