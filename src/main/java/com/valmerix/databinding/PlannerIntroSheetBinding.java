/*
 * Binds the planner_intro_sheet layout and exposes its ten child views as final fields: an intro
 * block with an okay button, a main block with the period choices, a date, a set button and a
 * rating bar. inflate inflates the layout and hands the root to bind. bind resolves every id
 * through find, so a null result stops construction with a NullPointerException that names the
 * resource, and no field is left null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The study-planner sheet: its introduction, then the period options and the chosen end date. */
public final class PlannerIntroSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout introLayout;

  @NonNull
  public final TextView btnOkay;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView tvWeeks;

  @NonNull
  public final TextView tvThreeMonths;

  @NonNull
  public final TextView tvSixMonths;

  @NonNull
  public final TextView tvOtherOption;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView btnSet;

  @NonNull
  public final RatingBar ratingPlanner;

  private PlannerIntroSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout introLayout, @NonNull TextView btnOkay, @NonNull LinearLayout mainLayout, @NonNull TextView tvWeeks, @NonNull TextView tvThreeMonths, @NonNull TextView tvSixMonths, @NonNull TextView tvOtherOption, @NonNull TextView tvDate, @NonNull TextView btnSet, @NonNull RatingBar ratingPlanner) {
    this.rootView = rootView;
    this.introLayout = introLayout;
    this.btnOkay = btnOkay;
    this.mainLayout = mainLayout;
    this.tvWeeks = tvWeeks;
    this.tvThreeMonths = tvThreeMonths;
    this.tvSixMonths = tvSixMonths;
    this.tvOtherOption = tvOtherOption;
    this.tvDate = tvDate;
    this.btnSet = btnSet;
    this.ratingPlanner = ratingPlanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlannerIntroSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlannerIntroSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but never attached by the
    // inflater, so root stays the layout's own LinearLayout, and attaching is done by hand.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.planner_intro_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlannerIntroSheetBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's parameter order and are evaluated left to right, so the
    // first id in this list whose lookup is null is the one reported.
    return new PlannerIntroSheetBinding((LinearLayout) rootView,
        (LinearLayout) find(rootView, R.id.introLayout),
        (TextView) find(rootView, R.id.btnOkay),
        (LinearLayout) find(rootView, R.id.mainLayout),
        (TextView) find(rootView, R.id.tvWeeks),
        (TextView) find(rootView, R.id.tvThreeMonths),
        (TextView) find(rootView, R.id.tvSixMonths),
        (TextView) find(rootView, R.id.tvOtherOption),
        (TextView) find(rootView, R.id.tvDate),
        (TextView) find(rootView, R.id.btnSet),
        (RatingBar) find(rootView, R.id.ratingPlanner));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    // Only a null result is rejected; getResourceName turns the int id into its resource name, so
    // the message names the view rather than a bare number.
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
