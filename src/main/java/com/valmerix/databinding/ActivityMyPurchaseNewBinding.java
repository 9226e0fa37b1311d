/*
 * Gives typed access to the views of the activity_my_purchase_new layout, whose root is a
 * FrameLayout. inflate builds the layout detached and hands it to bind. bind passes each child id
 * with the root to u, casts each result to the declared widget type, and feeds all thirty values
 * to the private constructor in field order. The llReward entry is the one nested binding; the
 * others are plain widgets.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

/** My purchases: the purchases, their categories and included courses, buy-together bundles, rewards, sharing. */
public final class ActivityMyPurchaseNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the inflated root to be a FrameLayout.
   */
  @NonNull public final FrameLayout rootView;
  @NonNull public final LinearLayout rlPlaceholder;
  @NonNull public final TextView tvPlaceholder;
  @NonNull public final ProgressWheel progressWheel;
  @NonNull public final LinearLayout llMainLayoutNew;
  @NonNull public final LinearLayout purchasedFailed;
  @NonNull public final TextView purchaseTitle;
  @NonNull public final TextView retryNow;
  @NonNull public final RecyclerView recyclerViewNewPurchase;
  @NonNull public final TextView cvNoPurchase;
  @NonNull public final TextView tvExtend;
  @NonNull public final TextView tvRenewNow;
  @NonNull public final LinearLayout shareLL;
  @NonNull public final TextView tvShareHeader;
  @NonNull public final TextView tvShareValmeRix;
  @NonNull public final TextView tvShareWhatsApp;
  @NonNull public final LinearLayout llIncludedInPackage;
  @NonNull public final RecyclerView rvCourseCategories;
  @NonNull public final RecyclerView rvIncludedInPackage;
  @NonNull public final TextView tvViewallInclude;
  @NonNull public final LinearLayout llBuyTogether;
  @NonNull public final TextView lrShimmer;
  @NonNull public final RecyclerView rvBuyTogether;
  @NonNull public final TextView tvViewallBuyTogether;
  @NonNull public final LinearLayout llRewardData;
  @NonNull public final TextView tvRewards;
  /**
   * A nested binding rather than a widget, built by LayoutRewardsBinding.bind from the lookup
   * result for llReward, so the reward views are reached through it.
   */
  @NonNull public final LayoutRewardsBinding llReward;
  @NonNull public final RecyclerView rvMyExam;
  /**
   * Kept as a plain View because bind stores the lookup result for sepeOne without a cast, so no
   * widget-specific methods are available on it.
   */
  @NonNull public final View sepeOne;
  @NonNull public final TextView tvPurchaseStatement;

  /**
   * Private, so instances come only from bind. Parameter order must match the argument order in
   * bind exactly, because many adjacent parameters share a type, such as the TextViews
   * purchaseTitle and retryNow. A swap would still compile but would wire the wrong view into a
   * field.
   */
  private ActivityMyPurchaseNewBinding(FrameLayout rootView, LinearLayout rlPlaceholder,
      TextView tvPlaceholder, ProgressWheel progressWheel, LinearLayout llMainLayoutNew,
      LinearLayout purchasedFailed, TextView purchaseTitle, TextView retryNow,
      RecyclerView recyclerViewNewPurchase, TextView cvNoPurchase, TextView tvExtend, TextView tvRenewNow,
      LinearLayout shareLL, TextView tvShareHeader, TextView tvShareValmeRix, TextView tvShareWhatsApp,
      LinearLayout llIncludedInPackage, RecyclerView rvCourseCategories, RecyclerView rvIncludedInPackage,
      TextView tvViewallInclude, LinearLayout llBuyTogether, TextView lrShimmer, RecyclerView rvBuyTogether,
      TextView tvViewallBuyTogether, LinearLayout llRewardData, TextView tvRewards,
      LayoutRewardsBinding llReward, RecyclerView rvMyExam, View sepeOne, TextView tvPurchaseStatement) {
    this.rootView = rootView;
    this.rlPlaceholder = rlPlaceholder;
    this.tvPlaceholder = tvPlaceholder;
    this.progressWheel = progressWheel;
    this.llMainLayoutNew = llMainLayoutNew;
    this.purchasedFailed = purchasedFailed;
    this.purchaseTitle = purchaseTitle;
    this.retryNow = retryNow;
    this.recyclerViewNewPurchase = recyclerViewNewPurchase;
    this.cvNoPurchase = cvNoPurchase;
    this.tvExtend = tvExtend;
    this.tvRenewNow = tvRenewNow;
    this.shareLL = shareLL;
    this.tvShareHeader = tvShareHeader;
    this.tvShareValmeRix = tvShareValmeRix;
    this.tvShareWhatsApp = tvShareWhatsApp;
    this.llIncludedInPackage = llIncludedInPackage;
    this.rvCourseCategories = rvCourseCategories;
    this.rvIncludedInPackage = rvIncludedInPackage;
    this.tvViewallInclude = tvViewallInclude;
    this.llBuyTogether = llBuyTogether;
    this.lrShimmer = lrShimmer;
    this.rvBuyTogether = rvBuyTogether;
    this.tvViewallBuyTogether = tvViewallBuyTogether;
    this.llRewardData = llRewardData;
    this.tvRewards = tvRewards;
    this.llReward = llReward;
    this.rvMyExam = rvMyExam;
    this.sepeOne = sepeOne;
    this.tvPurchaseStatement = tvPurchaseStatement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPurchaseNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attach false, so the root's layout params are not resolved
    // against any container, and the caller must add getRoot() to one itself; no overload here
    // takes a parent.
    return bind(inflater.inflate(R.layout.activity_my_purchase_new, null, false));
  }

  @NonNull
  public static ActivityMyPurchaseNewBinding bind(@NonNull View root) {
    // Arguments are positional: each lookup result goes to the constructor parameter in the same
    // place. Adding a view therefore means inserting a field, a parameter, an assignment and a
    // lookup at the same position. A Java cast of null yields null, so these casts throw
    // ClassCastException only when a non-null view has a different type than declared.
    return new ActivityMyPurchaseNewBinding((FrameLayout) root,
        (LinearLayout) u(R.id.rlPlaceholder, root),
        (TextView) u(R.id.tvPlaceholder, root),
        (ProgressWheel) u(R.id.progressWheel, root),
        (LinearLayout) u(R.id.llMainLayoutNew, root),
        (LinearLayout) u(R.id.purchasedFailed, root),
        (TextView) u(R.id.purchaseTitle, root),
        (TextView) u(R.id.retryNow, root),
        (RecyclerView) u(R.id.recyclerViewNewPurchase, root),
        (TextView) u(R.id.cvNoPurchase, root),
        (TextView) u(R.id.tvExtend, root),
        (TextView) u(R.id.tvRenewNow, root),
        (LinearLayout) u(R.id.shareLL, root),
        (TextView) u(R.id.tvShareHeader, root),
        (TextView) u(R.id.tvShareValmeRix, root),
        (TextView) u(R.id.tvShareWhatsApp, root),
        (LinearLayout) u(R.id.llIncludedInPackage, root),
        (RecyclerView) u(R.id.rvCourseCategories, root),
        (RecyclerView) u(R.id.rvIncludedInPackage, root),
        (TextView) u(R.id.tvViewallInclude, root),
        (LinearLayout) u(R.id.llBuyTogether, root),
        (TextView) u(R.id.lrShimmer, root),
        (RecyclerView) u(R.id.rvBuyTogether, root),
        (TextView) u(R.id.tvViewallBuyTogether, root),
        (LinearLayout) u(R.id.llRewardData, root),
        (TextView) u(R.id.tvRewards, root),
        LayoutRewardsBinding.bind(u(R.id.llReward, root)),
        (RecyclerView) u(R.id.rvMyExam, root),
        u(R.id.sepeOne, root),
        (TextView) u(R.id.tvPurchaseStatement, root));
  }
}
