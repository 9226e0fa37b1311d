/*
 * Wraps the rewards card: bind takes the inflated root and picks out the coupon, amount and title
 * labels. The private constructor stores them and points the card field at the root.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** My purchases: the rewards card (balance or earn prompt, and the coupon code). */
public final class LayoutRewardsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout cvReward;
  @NonNull public final TextView tvCouponCode;
  @NonNull public final TextView tvRewardAmount;
  @NonNull public final TextView tvRewardTitle;

  private LayoutRewardsBinding(LinearLayout rootView, TextView tvCouponCode, TextView tvRewardAmount,
      TextView tvRewardTitle) {
    this.rootView = rootView;
    // cvReward is not a separate view but the root itself, so hiding or clicking the card acts on
    // the whole layout.
    this.cvReward = rootView;
    this.tvCouponCode = tvCouponCode;
    this.tvRewardAmount = tvRewardAmount;
    this.tvRewardTitle = tvRewardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardsBinding bind(@NonNull View root) {
    // Results of u are cast to TextView without a null check, and the root must be a LinearLayout.
    return new LayoutRewardsBinding((LinearLayout) root,
        (TextView) u(R.id.tvCouponCode, root),
        (TextView) u(R.id.tvRewardAmount, root),
        (TextView) u(R.id.tvRewardTitle, root));
  }
}
