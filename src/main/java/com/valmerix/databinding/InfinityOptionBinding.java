package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding of layout_infinity_option, the Learn tab's "unlock N courses with one plan" block. The
 * one-letter fields are the tappable labels as LearnDataObserver reads them: e lldropDownsMainTitle,
 * k tvUpgrade1, x llUpgrade2, i m n o p q r s t tv1 to tv9, u llApplyCoupon, d llGiftBanner,
 * h viewPlans, g buyNow, c_3 apply_text.
 */
public final class InfinityOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View rootContainer;

  @NonNull
  public final TextView tvUnlockCourses;

  @NonNull
  public final RecyclerView rvCategoryCourses;

  /** The "View N more" row; viewMore and layoutViewLess (shown again by "view less") are its other names. */
  @NonNull
  public final View llViewMore;

  @NonNull
  public final View viewMore;

  @NonNull
  public final View layoutViewLess;

  @NonNull
  public final TextView tvViewMore;

  /** The "View less" row, shown while the whole list is expanded (layoutViewMore, expandedContent). */
  @NonNull
  public final View layoutViewMore;

  @NonNull
  public final View expandedContent;

  @NonNull
  public final View e, k, x, i, m, n, o, p, q, r, s, t, u, d, h, g, c_3;

  private InfinityOptionBinding(@NonNull LinearLayout rootView, View[] v) {
    this.rootView = rootView;
    this.rootContainer = rootView;
    this.tvUnlockCourses = (TextView) v[0];
    this.rvCategoryCourses = (RecyclerView) v[1];
    this.llViewMore = v[2];
    this.viewMore = v[2];
    this.layoutViewLess = v[2];
    this.tvViewMore = (TextView) v[3];
    this.layoutViewMore = v[4];
    this.expandedContent = v[4];
    this.e = v[5];
    this.k = v[6];
    this.x = v[7];
    this.i = v[8];
    this.m = v[9];
    this.n = v[10];
    this.o = v[11];
    this.p = v[12];
    this.q = v[13];
    this.r = v[14];
    this.s = v[15];
    this.t = v[16];
    this.u = v[17];
    this.d = v[18];
    this.h = v[19];
    this.g = v[20];
    this.c_3 = v[21];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinityOptionBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.tvUnlockCourses, R.id.rvCategoryCourses, R.id.llViewMore, R.id.tvViewMore, R.id.llViewLess,
        R.id.lldropDownsMainTitle, R.id.tvUpgrade1, R.id.llUpgrade2, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5,
        R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.llApplyCoupon, R.id.llGiftBanner, R.id.viewPlans, R.id.buyNow,
        R.id.apply_text};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = u(ids[i], rootView);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new InfinityOptionBinding((LinearLayout) rootView, views);
  }
}
