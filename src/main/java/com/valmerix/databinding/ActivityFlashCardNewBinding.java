/*
 * Binds activity_flash_card_new, a LinearLayout root with a header, progress bar, error text,
 * ViewPager2 and buy text. bind hands the root and eight child ids to BindingViews.find, and the
 * constructor reads the result by position: root at v[0], then the views in id order, through
 * tvBuy at v[8].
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

import com.valmerix.R;

/** The flash-card screen (activity_flash_card_new): header with progress and restart, the deck's pager, the buy button. */
public final class ActivityFlashCardNewBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView ivClose;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvProgress;
  @NonNull public final TextView tvRestart;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView tvError;
  @NonNull public final ViewPager2 viewPager;
  @NonNull public final TextView tvBuy;

  /**
   * The casts depend on bind's id order; swapping two ids of different widget types throws
   * ClassCastException here, while two swapped TextViews would bind to the wrong fields without
   * error.
   */
  private ActivityFlashCardNewBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    ivClose = (TextView) v[1];
    tvTitle = (TextView) v[2];
    tvProgress = (TextView) v[3];
    tvRestart = (TextView) v[4];
    progressBar = (ProgressBar) v[5];
    tvError = (TextView) v[6];
    viewPager = (ViewPager2) v[7];
    tvBuy = (TextView) v[8];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no container layout params.
    return bind(inflater.inflate(R.layout.activity_flash_card_new, null, false));
  }

  @NonNull
  public static ActivityFlashCardNewBinding bind(@NonNull View rootView) {
    return new ActivityFlashCardNewBinding(BindingViews.find(rootView, R.id.ivClose, R.id.tvTitle, R.id.tvProgress,
        R.id.tvRestart, R.id.progressBar, R.id.tvError, R.id.viewPager, R.id.tvBuy));
  }
}
