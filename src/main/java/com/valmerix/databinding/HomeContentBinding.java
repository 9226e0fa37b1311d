/*
 * Binds the home_content layout: a LinearLayout root with toolbar icons, badges, a banner area, a
 * loader, a ViewPager2 pager, a panel, bottom icons, a TabLayout and a purchase panel include.
 * inflate creates the root and calls bind, which reads nineteen children one by one and stops at
 * the first missing one with a NullPointerException naming it. Only when every child is present
 * does bind build the nested LayoutPaymentSuccessBinding and construct the object, so a returned
 * binding never holds a null field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;

/** The home content: toolbar, offer banner, the tab pager and the bottom tabs. */
public final class HomeContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView recommendedArrow;

  @NonNull
  public final ImageView storeInfo;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView streakIcon;

  @NonNull
  public final ImageView emoneyIcon;

  @NonNull
  public final ImageView notificationIcon;

  /**
   * notificationBadge, bannerLayout, panelView, cartBadge and homeBadge are typed as plain View,
   * so bind does not cast them and callers cast them themselves if they need more.
   */
  @NonNull
  public final View notificationBadge;

  @NonNull
  public final View bannerLayout;

  @NonNull
  public final ProgressBar loader;

  /**
   * ViewPager2 from AndroidX, not the older ViewPager; the view under viewPager must be of this
   * type or the cast in bind throws.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View panelView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView sparkleIcon;

  @NonNull
  public final View cartBadge;

  @NonNull
  public final View homeBadge;

  /**
   * TabLayout comes from the Material Components library.
   */
  @NonNull
  public final TabLayout tabLayout;

  /** The panel shown after a purchase on the older home screen (TransactionDetailsResolver). */
  @NonNull
  public final LayoutPaymentSuccessBinding purchaseSuccessLayout;

  /**
   * Public constructor: views passed here skip the presence checks and casts in bind. Its
   * parameter order must match the argument order in bind, since several parameters share
   * ImageView or View types.
   */
  public HomeContentBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView navigation, @NonNull TextView toolbarTitle, @NonNull ImageView recommendedArrow, @NonNull ImageView storeInfo, @NonNull ImageView searchIcon, @NonNull ImageView streakIcon, @NonNull ImageView emoneyIcon, @NonNull ImageView notificationIcon, @NonNull View notificationBadge, @NonNull View bannerLayout, @NonNull ProgressBar loader, @NonNull ViewPager2 viewPager, @NonNull View panelView, @NonNull ImageView moreIcon, @NonNull ImageView sparkleIcon, @NonNull View cartBadge, @NonNull View homeBadge, @NonNull TabLayout tabLayout, @NonNull LayoutPaymentSuccessBinding purchaseSuccessLayout) {
    this.rootLayout = rootLayout;
    this.navigation = navigation;
    this.toolbarTitle = toolbarTitle;
    this.recommendedArrow = recommendedArrow;
    this.storeInfo = storeInfo;
    this.searchIcon = searchIcon;
    this.streakIcon = streakIcon;
    this.emoneyIcon = emoneyIcon;
    this.notificationIcon = notificationIcon;
    this.notificationBadge = notificationBadge;
    this.bannerLayout = bannerLayout;
    this.loader = loader;
    this.viewPager = viewPager;
    this.panelView = panelView;
    this.moreIcon = moreIcon;
    this.sparkleIcon = sparkleIcon;
    this.cartBadge = cartBadge;
    this.homeBadge = homeBadge;
    this.tabLayout = tabLayout;
    this.purchaseSuccessLayout = purchaseSuccessLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind receives the inflated root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeContentBinding bind(@NonNull View rootView) {
    // id holds the id being tried, so when a check breaks out of the labeled block, the throw
    // below names exactly the child that was missing. Example: if navigation through loader are
    // found but viewPager is null, id is R.id.viewPager when the break happens.
    int id;
    missingId: {
      id = R.id.navigation;
      // The cast runs before the null check; casting null succeeds in Java, so a missing view
      // reaches the check, but a view of the wrong type throws ClassCastException here instead.
      ImageView navigation = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (navigation == null) {
        break missingId;
      }
      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }
      id = R.id.recommendedArrow;
      ImageView recommendedArrow = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (recommendedArrow == null) {
        break missingId;
      }
      id = R.id.storeInfo;
      ImageView storeInfo = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (storeInfo == null) {
        break missingId;
      }
      id = R.id.searchIcon;
      ImageView searchIcon = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.streakIcon;
      ImageView streakIcon = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (streakIcon == null) {
        break missingId;
      }
      id = R.id.emoneyIcon;
      ImageView emoneyIcon = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (emoneyIcon == null) {
        break missingId;
      }
      id = R.id.notificationIcon;
      ImageView notificationIcon = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (notificationIcon == null) {
        break missingId;
      }
      id = R.id.notificationBadge;
      // Plain View results need no cast; only their presence is checked.
      View notificationBadge = androidx.compose.animation.core.c.u(id, rootView);
      if (notificationBadge == null) {
        break missingId;
      }
      id = R.id.bannerLayout;
      View bannerLayout = androidx.compose.animation.core.c.u(id, rootView);
      if (bannerLayout == null) {
        break missingId;
      }
      id = R.id.loader;
      ProgressBar loader = (ProgressBar) androidx.compose.animation.core.c.u(id, rootView);
      if (loader == null) {
        break missingId;
      }
      id = R.id.viewPager;
      // A view under this id that is not a ViewPager2 throws ClassCastException before the null
      // check.
      ViewPager2 viewPager = (ViewPager2) androidx.compose.animation.core.c.u(id, rootView);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.panelView;
      View panelView = androidx.compose.animation.core.c.u(id, rootView);
      if (panelView == null) {
        break missingId;
      }
      id = R.id.moreIcon;
      ImageView moreIcon = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (moreIcon == null) {
        break missingId;
      }
      id = R.id.sparkleIcon;
      ImageView sparkleIcon = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (sparkleIcon == null) {
        break missingId;
      }
      id = R.id.cartBadge;
      View cartBadge = androidx.compose.animation.core.c.u(id, rootView);
      if (cartBadge == null) {
        break missingId;
      }
      id = R.id.homeBadge;
      View homeBadge = androidx.compose.animation.core.c.u(id, rootView);
      if (homeBadge == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      // The same cast-before-check rule applies to the TabLayout.
      TabLayout tabLayout = (TabLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.purchaseSuccessLayout;
      // Kept as a plain View here and wrapped only in the constructor call, so
      // LayoutPaymentSuccessBinding.bind runs only after every earlier child has been found.
      View purchaseSuccessLayout = androidx.compose.animation.core.c.u(id, rootView);
      if (purchaseSuccessLayout == null) {
        break missingId;
      }
      // The root is cast to LinearLayout last, after all nineteen children are present.
      return new HomeContentBinding((LinearLayout) rootView, navigation, toolbarTitle, recommendedArrow, storeInfo, searchIcon, streakIcon, emoneyIcon, notificationIcon, notificationBadge, bannerLayout, loader, viewPager, panelView, moreIcon, sparkleIcon, cartBadge, homeBadge, tabLayout, LayoutPaymentSuccessBinding.bind(purchaseSuccessLayout));
    }
    // Reached only by a break; the message ends with the package:type/entry name that
    // getResourceName returns for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
