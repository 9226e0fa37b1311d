/*
 * Gives typed access to the views of the activity_payment_option layout: a LinearLayout root with
 * four TextViews. Both inflate overloads end in bind, which passes each child id with the root to
 * u and hands the cast results to the private constructor in field order.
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

/** The payment options of an order: UPI and cards. */
public final class ActivityPaymentOptionBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvAmount;
  @NonNull public final TextView tvUpi;
  @NonNull public final TextView tvCards;

  private ActivityPaymentOptionBinding(LinearLayout rootView, TextView tvTitle, TextView tvAmount, TextView tvUpi, TextView tvCards) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvAmount = tvAmount;
    this.tvUpi = tvUpi;
    this.tvCards = tvCards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentOptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The layout is inflated detached and added by hand only when attach is true, so bind gets the
    // layout's root; attach true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment_option, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentOptionBinding bind(@NonNull View root) {
    // tvTitle, tvAmount, tvUpi and tvCards are all TextViews, so their order here must match the
    // constructor's; a swap would still compile but would bind the wrong views.
    return new ActivityPaymentOptionBinding((LinearLayout) root,
        (TextView) u(R.id.tvTitle, root),
        (TextView) u(R.id.tvAmount, root),
        (TextView) u(R.id.tvUpi, root),
        (TextView) u(R.id.tvCards, root));
  }
}
