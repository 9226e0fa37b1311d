/*
 * Gives typed access to the views of the activity_practice_revise layout: a RelativeLayout root
 * with a scroll container, course texts, the tests RecyclerView, two CardViews and two plain
 * Views. Both inflate overloads end in bind. bind passes each child id with the root to u and
 * hands the cast results, by position, to the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** Practice and revise a course: its tests, the loader card and the view-plans card. */
public final class ActivityPracticeReviseBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;
  @NonNull public final NestedScrollView nestedScrollView;
  @NonNull public final TextView tvCourseName;
  @NonNull public final TextView tvFreeAttempts;
  @NonNull public final RecyclerView rvTests;
  @NonNull public final CardView cardView;
  /**
   * loadingView and viewShadow are plain Views because bind stores their lookup results without a
   * cast.
   */
  @NonNull public final View loadingView;
  @NonNull public final View viewShadow;
  @NonNull public final CardView cardViewPlans;
  @NonNull public final TextView tvViewPlans;

  private ActivityPracticeReviseBinding(RelativeLayout rootView, NestedScrollView nestedScrollView, TextView tvCourseName, TextView tvFreeAttempts, RecyclerView rvTests, CardView cardView, View loadingView, View viewShadow, CardView cardViewPlans, TextView tvViewPlans) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.tvCourseName = tvCourseName;
    this.tvFreeAttempts = tvFreeAttempts;
    this.rvTests = rvTests;
    this.cardView = cardView;
    this.loadingView = loadingView;
    this.viewShadow = viewShadow;
    this.cardViewPlans = cardViewPlans;
    this.tvViewPlans = tvViewPlans;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPracticeReviseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPracticeReviseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // attach goes straight to the inflater, so attaching is done by LayoutInflater itself rather
    // than by an addView call here.
    return bind(inflater.inflate(R.layout.activity_practice_revise, parent, attach));
  }

  @NonNull
  public static ActivityPracticeReviseBinding bind(@NonNull View root) {
    // The root must be a RelativeLayout. Arguments are positional, and the two CardViews and the
    // several TextViews share types, so a reordering would compile but bind the wrong views. A
    // cast of null yields null, so these casts throw only for a found view of a different type.
    return new ActivityPracticeReviseBinding((RelativeLayout) root,
        (NestedScrollView) u(R.id.nestedScrollView, root),
        (TextView) u(R.id.tvCourseName, root),
        (TextView) u(R.id.tvFreeAttempts, root),
        (RecyclerView) u(R.id.rvTests, root),
        (CardView) u(R.id.cardView, root),
        u(R.id.loadingView, root),
        u(R.id.viewShadow, root),
        (CardView) u(R.id.cardViewPlans, root),
        (TextView) u(R.id.tvViewPlans, root));
  }
}
