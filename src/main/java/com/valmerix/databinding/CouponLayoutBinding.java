/*
 * Holds the apply-coupon link and the applied-coupon text of coupon_layout under a LinearLayout
 * root. inflate builds the layout and passes the result to bind. bind casts the root and stores
 * the values u returns for the two ids.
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

/** The coupon link and the applied coupon. */
public final class CouponLayoutBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvApplyCoupon;
  /**
   * Set from R.id.appliedView in bind; the cast requires that view to be a TextView.
   */
  @NonNull public final TextView appliedView;

  private CouponLayoutBinding(LinearLayout rootView, TextView tvApplyCoupon, TextView appliedView) {
    this.rootView = rootView;
    this.tvApplyCoupon = tvApplyCoupon;
    this.appliedView = appliedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Unlike most inflate methods in these bindings, attach goes straight to the inflater rather
    // than being handled with addView afterwards.
    return bind(inflater.inflate(R.layout.coupon_layout, parent, attach));
  }

  @NonNull
  public static CouponLayoutBinding bind(@NonNull View root) {
    // Both results of u are cast and stored as returned, without a null test; the root cast needs
    // a LinearLayout.
    return new CouponLayoutBinding((LinearLayout) root,
        (TextView) u(R.id.tvApplyCoupon, root),
        (TextView) u(R.id.appliedView, root));
  }
}
