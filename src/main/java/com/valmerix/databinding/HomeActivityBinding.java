/*
 * Gives typed access to the home_activity layout: a FrameLayout root holding a drawer, a header,
 * toolbar and tab texts, banners, a status text and a purchase panel. The inflate overloads end in
 * bind, which reads eighteen children by id and passes them to the private constructor in
 * parameter order. Five of these children are includes wrapped by their own binding's bind, so
 * views inside them are reached through nested objects such as headerLayout.notificationToggle or
 * offerBanner.layout.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The older home screen: drawer, header, toolbar, banners, the payment status and the purchase panel. */
public final class HomeActivityBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;
  @NonNull public final DrawerLayout drawerLayout;
  /**
   * Nested binding built from the view with id headerLayout; HeaderLayoutBinding.bind casts that
   * view to LinearLayout.
   */
  @NonNull public final HeaderLayoutBinding headerLayout;
  @NonNull public final TextView toolbarAction;
  @NonNull public final TextView tvTitle;
  @NonNull public final LinearLayout walletLayout;
  @NonNull public final TextView tvWalletAmount;
  @NonNull public final TextView learnTabAction;
  @NonNull public final TextView storeTabAction;
  @NonNull public final TextView discussTabAction;
  @NonNull public final TextView secondaryAction;
  @NonNull public final TextView profileTabView;
  @NonNull public final TextView topBanner;
  @NonNull public final CategoryBannerBinding categoryBanner;
  /**
   * offerBanner and popupBanner share the HomeBannerBinding type but are built from separate ids,
   * so each holds its own view references.
   */
  @NonNull public final HomeBannerBinding offerBanner;
  @NonNull public final HomeBannerBinding popupBanner;
  @NonNull public final TextView tvStatus;
  /**
   * The views inside the panel are reached through this nested LayoutPaymentSuccessBinding.
   */
  @NonNull public final LayoutPaymentSuccessBinding purchaseSuccessLayout;
  @NonNull public final TextView tvHelp;

  /**
   * Private, so instances come only from bind. Most parameters share the type TextView, so the
   * argument order in bind must match this list exactly; a swap would compile and bind the wrong
   * view.
   */
  private HomeActivityBinding(FrameLayout rootView, DrawerLayout drawerLayout, HeaderLayoutBinding headerLayout, TextView toolbarAction, TextView tvTitle, LinearLayout walletLayout, TextView tvWalletAmount, TextView learnTabAction, TextView storeTabAction, TextView discussTabAction, TextView secondaryAction, TextView profileTabView, TextView topBanner, CategoryBannerBinding categoryBanner, HomeBannerBinding offerBanner, HomeBannerBinding popupBanner, TextView tvStatus, LayoutPaymentSuccessBinding purchaseSuccessLayout, TextView tvHelp) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.headerLayout = headerLayout;
    this.toolbarAction = toolbarAction;
    this.tvTitle = tvTitle;
    this.walletLayout = walletLayout;
    this.tvWalletAmount = tvWalletAmount;
    this.learnTabAction = learnTabAction;
    this.storeTabAction = storeTabAction;
    this.discussTabAction = discussTabAction;
    this.secondaryAction = secondaryAction;
    this.profileTabView = profileTabView;
    this.topBanner = topBanner;
    this.categoryBanner = categoryBanner;
    this.offerBanner = offerBanner;
    this.popupBanner = popupBanner;
    this.tvStatus = tvStatus;
    this.purchaseSuccessLayout = purchaseSuccessLayout;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The value inflate returns is passed to bind unchanged and must be the FrameLayout root with
    // all eighteen ids inside it.
    return bind(inflater.inflate(R.layout.home_activity, parent, attach));
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View root) {
    // Every nested bind runs before the constructor, each on the result for its own include id. A
    // root other than FrameLayout throws ClassCastException.
    return new HomeActivityBinding((FrameLayout) root,
        (DrawerLayout) u(R.id.drawerLayout, root),
        HeaderLayoutBinding.bind(u(R.id.headerLayout, root)),
        (TextView) u(R.id.toolbarAction, root),
        (TextView) u(R.id.tvTitle, root),
        (LinearLayout) u(R.id.walletLayout, root),
        (TextView) u(R.id.tvWalletAmount, root),
        (TextView) u(R.id.learnTabAction, root),
        (TextView) u(R.id.storeTabAction, root),
        (TextView) u(R.id.discussTabAction, root),
        (TextView) u(R.id.secondaryAction, root),
        (TextView) u(R.id.profileTabView, root),
        (TextView) u(R.id.topBanner, root),
        CategoryBannerBinding.bind(u(R.id.categoryBanner, root)),
        HomeBannerBinding.bind(u(R.id.offerBanner, root)),
        HomeBannerBinding.bind(u(R.id.popupBanner, root)),
        (TextView) u(R.id.tvStatus, root),
        LayoutPaymentSuccessBinding.bind(u(R.id.purchaseSuccessLayout, root)),
        (TextView) u(R.id.tvHelp, root));
  }
}
