/*
 * Holds the views of bottom_sheet_planner_days: a radio group with three choices, an all-days
 * check box, seven day check boxes and an update button under a LinearLayout root. inflate builds
 * the layout and hands it to bind. bind resolves all thirteen child views through find and passes
 * them to the private constructor. find throws at the first missing id, so no partly filled
 * binding is ever returned.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The sheet that updates a study plan: keep it, reset it for the chosen study days, or change its settings. */
public final class BottomSheetPlannerDaysBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgOptions;

  @NonNull
  public final RadioButton rbKeep;

  @NonNull
  public final RadioButton rbReset;

  @NonNull
  public final RadioButton rbSettings;

  /**
   * The binding does not tie this box to the seven day boxes; any code that keeps them in step has
   * to do it through these fields.
   */
  @NonNull
  public final CheckBox allDaysCheckBox;

  /**
   * The seven day boxes are separate fields, one per day, from dayOneCheckBox to daySevenCheckBox.
   * Code that walks them in order has to list them itself, because no array is kept here.
   */
  @NonNull
  public final CheckBox dayOneCheckBox;

  @NonNull
  public final CheckBox dayTwoCheckBox;

  @NonNull
  public final CheckBox dayThreeCheckBox;

  @NonNull
  public final CheckBox dayFourCheckBox;

  @NonNull
  public final CheckBox dayFiveCheckBox;

  @NonNull
  public final CheckBox daySixCheckBox;

  @NonNull
  public final CheckBox daySevenCheckBox;

  @NonNull
  public final TextView btnUpdate;

  /**
   * Private, so bind is the only way in, and every field holds a view that find returned non-null.
   */
  private BottomSheetPlannerDaysBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgOptions, @NonNull RadioButton rbKeep, @NonNull RadioButton rbReset, @NonNull RadioButton rbSettings, @NonNull CheckBox allDaysCheckBox, @NonNull CheckBox dayOneCheckBox, @NonNull CheckBox dayTwoCheckBox, @NonNull CheckBox dayThreeCheckBox, @NonNull CheckBox dayFourCheckBox, @NonNull CheckBox dayFiveCheckBox, @NonNull CheckBox daySixCheckBox, @NonNull CheckBox daySevenCheckBox, @NonNull TextView btnUpdate) {
    this.rootView = rootView;
    this.rgOptions = rgOptions;
    this.rbKeep = rbKeep;
    this.rbReset = rbReset;
    this.rbSettings = rbSettings;
    this.allDaysCheckBox = allDaysCheckBox;
    this.dayOneCheckBox = dayOneCheckBox;
    this.dayTwoCheckBox = dayTwoCheckBox;
    this.dayThreeCheckBox = dayThreeCheckBox;
    this.dayFourCheckBox = dayFourCheckBox;
    this.dayFiveCheckBox = dayFiveCheckBox;
    this.daySixCheckBox = daySixCheckBox;
    this.daySevenCheckBox = daySevenCheckBox;
    this.btnUpdate = btnUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPlannerDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPlannerDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params. The root is added by hand only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_planner_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPlannerDaysBinding bind(@NonNull View rootView) {
    // Arguments run left to right, so the ids are checked in the order listed, from rgOptions to
    // btnUpdate. The first missing one is the one reported. A view of an unexpected class fails
    // its cast with ClassCastException.
    return new BottomSheetPlannerDaysBinding((LinearLayout) rootView,
        (RadioGroup) find(rootView, R.id.rgOptions),
        (RadioButton) find(rootView, R.id.rbKeep),
        (RadioButton) find(rootView, R.id.rbReset),
        (RadioButton) find(rootView, R.id.rbSettings),
        (CheckBox) find(rootView, R.id.allDaysCheckBox),
        (CheckBox) find(rootView, R.id.dayOneCheckBox),
        (CheckBox) find(rootView, R.id.dayTwoCheckBox),
        (CheckBox) find(rootView, R.id.dayThreeCheckBox),
        (CheckBox) find(rootView, R.id.dayFourCheckBox),
        (CheckBox) find(rootView, R.id.dayFiveCheckBox),
        (CheckBox) find(rootView, R.id.daySixCheckBox),
        (CheckBox) find(rootView, R.id.daySevenCheckBox),
        (TextView) find(rootView, R.id.btnUpdate));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    // The result of u for this id under root is tested here rather than in bind, so each of the
    // thirteen lookups in bind stays a single call.
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      // The message carries the id's full resource name, in package:type/entry form, rather than
      // its number.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
