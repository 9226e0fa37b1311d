/*
 * Holds six views of a screen rooted in a CoordinatorLayout: a CustomTabLayout, a ViewPager, and
 * empty, shadow and progress views. Instances come only from the public constructor, which stores
 * the views as given, and getRoot returns the coordinator.
 */
package com.valmerix.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.util.CustomTabLayout;

public final class TabLayoutBinding implements ViewBinding {

  public final CoordinatorLayout rootView;

  public final View emptyView;

  public final View shadowView;

  public final CustomTabLayout tabLayout;

  public final View progressView;

  public final ViewPager viewPager;

  /**
   * Parameter order differs from field order, with tabLayout before shadowView; three parameters
   * share the type View, so a swapped pair would still compile.
   */
  public TabLayoutBinding(CoordinatorLayout rootView,
      View emptyView,
      CustomTabLayout tabLayout,
      View shadowView,
      View progressView,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.shadowView = shadowView;
    this.tabLayout = tabLayout;
    this.progressView = progressView;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
