/*
 * Holds the views of the date_bottom_sheet layout: a LinearLayout root with a date text and a set
 * control. inflate creates the layout unattached, optionally adds it to a parent, and passes the
 * root to bind. bind fetches both children through find, which throws on the first null lookup.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The sheet for a study plan that ends on a date the user picks. */
public final class DateBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView btnSet;

  private DateBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull TextView btnSet) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.btnSet = btnSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_bottom_sheet, parent, false);
    // If attachToParent is true, parent must be non-null. Inflating with attach set to false and
    // then calling addView keeps bind's input the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateBottomSheetBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right: the root cast first, then tvDate, then btnSet. If
    // both children are missing, tvDate is the one reported.
    return new DateBottomSheetBinding((LinearLayout) rootView,
        (TextView) find(rootView, R.id.tvDate),
        (TextView) find(rootView, R.id.btnSet));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
