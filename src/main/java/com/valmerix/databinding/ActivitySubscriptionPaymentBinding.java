/*
 * Binds activity_subscription_payment, rooted in a RelativeLayout, to twelve child views and two
 * nested bindings. bind reads fourteen ids through u, casts most results, hands the couponLayout
 * and featuresLayout views to CouponLayoutBinding.bind and PlanFeaturesBinding.bind, then passes
 * all fifteen values to the private constructor in its parameter order.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The older plans screen of a bundle. */
public final class ActivitySubscriptionPaymentBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvAdText;
  @NonNull public final TextView tvPrice;
  /**
   * A nested binding over the couponLayout view, so the coupon's children are reached through
   * couponLayout's own fields.
   */
  @NonNull public final CouponLayoutBinding couponLayout;
  @NonNull public final RecyclerView rvPlans;
  /**
   * Kept as plain View with no cast, as is stickyDivider, so any view type at that id fits.
   */
  @NonNull public final View anchorView;
  @NonNull public final PlanFeaturesBinding featuresLayout;
  @NonNull public final RecyclerView rvCourses;
  @NonNull public final LinearLayout stickyLayout;
  @NonNull public final TextView scrollButton;
  @NonNull public final View stickyDivider;
  @NonNull public final TextView btnBuy;
  @NonNull public final RecyclerView rvBundles;

  /**
   * Fifteen parameters in the order bind supplies them; swapping two of one type, such as the
   * RecyclerViews rvPlans, rvCourses and rvBundles, would compile but wire the wrong lists.
   */
  private ActivitySubscriptionPaymentBinding(RelativeLayout rootView, NestedScrollView scrollView, TextView tvTitle, TextView tvAdText, TextView tvPrice, CouponLayoutBinding couponLayout, RecyclerView rvPlans, View anchorView, PlanFeaturesBinding featuresLayout, RecyclerView rvCourses, LinearLayout stickyLayout, TextView scrollButton, View stickyDivider, TextView btnBuy, RecyclerView rvBundles) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvTitle = tvTitle;
    this.tvAdText = tvAdText;
    this.tvPrice = tvPrice;
    this.couponLayout = couponLayout;
    this.rvPlans = rvPlans;
    this.anchorView = anchorView;
    this.featuresLayout = featuresLayout;
    this.rvCourses = rvCourses;
    this.stickyLayout = stickyLayout;
    this.scrollButton = scrollButton;
    this.stickyDivider = stickyDivider;
    this.btnBuy = btnBuy;
    this.rvBundles = rvBundles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionPaymentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_subscription_payment, parent, attach));
  }

  @NonNull
  public static ActivitySubscriptionPaymentBinding bind(@NonNull View root) {
    // The nested binds run as their arguments are evaluated, left to right, so
    // CouponLayoutBinding.bind runs after tvPrice is read and PlanFeaturesBinding.bind after
    // anchorView; the root must be a RelativeLayout or the cast throws ClassCastException.
    return new ActivitySubscriptionPaymentBinding((RelativeLayout) root,
        (NestedScrollView) u(R.id.scrollView, root),
        (TextView) u(R.id.tvTitle, root),
        (TextView) u(R.id.tvAdText, root),
        (TextView) u(R.id.tvPrice, root),
        CouponLayoutBinding.bind(u(R.id.couponLayout, root)),
        (RecyclerView) u(R.id.rvPlans, root),
        u(R.id.anchorView, root),
        PlanFeaturesBinding.bind(u(R.id.featuresLayout, root)),
        (RecyclerView) u(R.id.rvCourses, root),
        (LinearLayout) u(R.id.stickyLayout, root),
        (TextView) u(R.id.scrollButton, root),
        u(R.id.stickyDivider, root),
        (TextView) u(R.id.btnBuy, root),
        (RecyclerView) u(R.id.rvBundles, root));
  }
}
