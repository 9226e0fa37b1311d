/*
 * Binds select_plan: a LinearLayout root with title, recipient, price, coupon-title, remove-coupon
 * and pay text views and an rvPlans RecyclerView. The inflate overloads inflate the layout and
 * hand the root to bind. bind casts u's result for each id to its field's type and passes them to
 * the constructor in declaration order.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The gift's plan, price and coupon, and the pay button. */
public final class SelectPlanBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvRecipient;
  @NonNull public final RecyclerView rvPlans;
  @NonNull public final TextView tvPrice;
  @NonNull public final TextView tvCouponTitle;
  @NonNull public final TextView tvRemoveCoupon;
  @NonNull public final TextView btnPay;

  private SelectPlanBinding(LinearLayout rootView, TextView tvTitle, TextView tvRecipient, RecyclerView rvPlans, TextView tvPrice, TextView tvCouponTitle, TextView tvRemoveCoupon, TextView btnPay) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvRecipient = tvRecipient;
    this.rvPlans = rvPlans;
    this.tvPrice = tvPrice;
    this.tvCouponTitle = tvCouponTitle;
    this.tvRemoveCoupon = tvRemoveCoupon;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPlanBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // attachToRoot is false, so the returned root is the inflated LinearLayout; attach adds it
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_plan, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPlanBinding bind(@NonNull View root) {
    // Arguments are evaluated left to right, so the root cast comes first and a child of the wrong
    // type throws ClassCastException at its own cast; rvPlans must be a RecyclerView.
    return new SelectPlanBinding((LinearLayout) root,
        (TextView) u(R.id.tvTitle, root),
        (TextView) u(R.id.tvRecipient, root),
        (RecyclerView) u(R.id.rvPlans, root),
        (TextView) u(R.id.tvPrice, root),
        (TextView) u(R.id.tvCouponTitle, root),
        (TextView) u(R.id.tvRemoveCoupon, root),
        (TextView) u(R.id.btnPay, root));
  }
}
