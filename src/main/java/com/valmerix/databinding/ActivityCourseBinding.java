/*
 * Binds activity_course, whose root is a ScrollView, to typed fields for the header, progress,
 * error text, planner controls, tabs with their ViewPager2, content list, rating bar and action
 * texts. Both inflate overloads end in bind, which looks up sixteen children through find and
 * passes them with the root to the constructor, so every field is set once and never null. A
 * missing id fails in find with its resource name; a wrong widget type fails at the cast in bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.valmerix.R;

/** The course page: its header, study plan, chapters, contents and actions. */
public final class ActivityCourseBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPlanner;

  @NonNull
  public final TextView tvPlannerButton;

  @NonNull
  public final TextView tvUpdatePlan;

  /**
   * tabs and pager are stored separately; nothing in this binding links them, so the code that
   * fills pager must connect tabs to it.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvRaiseDemand;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvAttemptedTests;

  /**
   * The constructor only assigns; its parameters follow bind's lookup order, so reordering
   * parameters means reordering bind's arguments too, especially among the many TextViews where a
   * swap would still compile.
   */
  private ActivityCourseBinding(@NonNull ScrollView rootView, @NonNull TextView tvTitle, @NonNull TextView tvProgress, @NonNull TextView tvCompleted, @NonNull ProgressBar progressBar, @NonNull TextView tvError, @NonNull TextView tvPlanner, @NonNull TextView tvPlannerButton, @NonNull TextView tvUpdatePlan, @NonNull TabLayout tabs, @NonNull ViewPager2 pager, @NonNull RecyclerView rvContent, @NonNull RatingBar ratingBar, @NonNull TextView tvShare, @NonNull TextView tvRaiseDemand, @NonNull TextView tvCertificate, @NonNull TextView tvAttemptedTests) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvProgress = tvProgress;
    this.tvCompleted = tvCompleted;
    this.progressBar = progressBar;
    this.tvError = tvError;
    this.tvPlanner = tvPlanner;
    this.tvPlannerButton = tvPlannerButton;
    this.tvUpdatePlan = tvUpdatePlan;
    this.tabs = tabs;
    this.pager = pager;
    this.rvContent = rvContent;
    this.ratingBar = ratingBar;
    this.tvShare = tvShare;
    this.tvRaiseDemand = tvRaiseDemand;
    this.tvCertificate = tvCertificate;
    this.tvAttemptedTests = tvAttemptedTests;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflate returns the new ScrollView itself rather than
    // the parent, keeping the root castable in bind; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // Lookups run left to right and stop at the first throw, so if several ids are missing only
    // the earliest in this list is reported.
    return new ActivityCourseBinding((ScrollView) rootView,
        (TextView) find(rootView, R.id.tvTitle),
        (TextView) find(rootView, R.id.tvProgress),
        (TextView) find(rootView, R.id.tvCompleted),
        (ProgressBar) find(rootView, R.id.progressBar),
        (TextView) find(rootView, R.id.tvError),
        (TextView) find(rootView, R.id.tvPlanner),
        (TextView) find(rootView, R.id.tvPlannerButton),
        (TextView) find(rootView, R.id.tvUpdatePlan),
        (TabLayout) find(rootView, R.id.tabs),
        (ViewPager2) find(rootView, R.id.pager),
        (RecyclerView) find(rootView, R.id.rvContent),
        (RatingBar) find(rootView, R.id.ratingBar),
        (TextView) find(rootView, R.id.tvShare),
        (TextView) find(rootView, R.id.tvRaiseDemand),
        (TextView) find(rootView, R.id.tvCertificate),
        (TextView) find(rootView, R.id.tvAttemptedTests));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      // The message ends in the id's name, for example id/tvShare, taken from getResourceName.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
