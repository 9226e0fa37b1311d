/*
 * Binds raise_demand_sheet: a LinearLayout root holding the rgType radio group, the etTopic text
 * field and the btnSubmit text view. inflate inflates the layout and delegates to bind. bind
 * checks each id through find, so a layout that yields null for one fails at once with that id's
 * resource name.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The sheet that asks for missing material: its type and topic. */
public final class RaiseDemandSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final EditText etTopic;

  @NonNull
  public final TextView btnSubmit;

  private RaiseDemandSheetBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgType, @NonNull EditText etTopic, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.rgType = rgType;
    this.etTopic = etTopic;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaiseDemandSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaiseDemandSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the inflated LinearLayout and not
    // parent; attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.raise_demand_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaiseDemandSheetBinding bind(@NonNull View rootView) {
    // The three ids are resolved in the order rgType, etTopic, btnSubmit, and the first null
    // result ends construction.
    return new RaiseDemandSheetBinding((LinearLayout) rootView,
        (RadioGroup) find(rootView, R.id.rgType),
        (EditText) find(rootView, R.id.etTopic),
        (TextView) find(rootView, R.id.btnSubmit));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    // The thrown message carries the resource name instead of the bare int, so a failing layout is
    // easy to trace.
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
