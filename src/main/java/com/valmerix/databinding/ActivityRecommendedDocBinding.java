/*
 * Wraps activity_recommended_doc: bind gathers the root and four child views into one array
 * through BindingViews.find, and the private constructor reads them back by position.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.valmerix.R;

/** The documents-and-tests screen (activity_recommended_doc). */
public final class ActivityRecommendedDocBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView ivBack;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager2 viewPager;

  /**
   * Index 0 is the root and indexes 1 to 4 follow the id order given in bind, so a change to
   * either list must be made in both; ivBack is cast to TextView, not ImageView.
   */
  private ActivityRecommendedDocBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    ivBack = (TextView) v[1];
    progressBar = (ProgressBar) v[2];
    tabLayout = (TabLayout) v[3];
    viewPager = (ViewPager2) v[4];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendedDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_recommended_doc, null, false));
  }

  @NonNull
  public static ActivityRecommendedDocBinding bind(@NonNull View rootView) {
    return new ActivityRecommendedDocBinding(BindingViews.find(rootView, R.id.ivBack, R.id.progressBar, R.id.tabLayout, R.id.viewPager));
  }
}
