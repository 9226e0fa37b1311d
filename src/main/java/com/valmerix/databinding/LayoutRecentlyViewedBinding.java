/*
 * Holds the recently viewed block's list, labels and divider views, all supplied by a caller
 * through the public constructor. Two extra fields give the two view-all labels second names.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout_recently_viewed, "continue where you left"; built by LearnFragmentNew.bindViews.
 * viewAllRecent and viewAllRecentAlt are tvViewAllRecent and tvViewAllRecent1.
 */
public final class LayoutRecentlyViewedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View although the constructor takes a RecyclerView, so a caller that needs list
   * methods must cast it back.
   */
  @NonNull
  public final View rvRecentlyViewed;

  @NonNull
  public final TextView ttDocsVids, tvViewAllRecent, tvViewAllRecent1;

  @NonNull
  public final View vContinueWhereULeft, vTop;

  /**
   * These are the very same objects as tvViewAllRecent and tvViewAllRecent1, so a listener or text
   * set through either name lands on one view.
   */
  @NonNull
  public final TextView viewAllRecent, viewAllRecentAlt;

  public LayoutRecentlyViewedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvRecentlyViewed,
      @NonNull TextView ttDocsVids, @NonNull TextView tvViewAllRecent, @NonNull TextView tvViewAllRecent1,
      @NonNull View vContinueWhereULeft, @NonNull View vTop) {
    this.rootView = rootView;
    this.rvRecentlyViewed = rvRecentlyViewed;
    this.ttDocsVids = ttDocsVids;
    this.tvViewAllRecent = tvViewAllRecent;
    this.tvViewAllRecent1 = tvViewAllRecent1;
    this.vContinueWhereULeft = vContinueWhereULeft;
    this.vTop = vTop;
    // These assignments reuse the existing arguments instead of taking their own, so the aliases
    // cannot drift from the originals.
    this.viewAllRecent = tvViewAllRecent;
    this.viewAllRecentAlt = tvViewAllRecent1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
