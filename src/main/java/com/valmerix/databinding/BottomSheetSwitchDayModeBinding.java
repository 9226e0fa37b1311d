/*
 * Holds the two actions of bottom_sheet_switch_day_mode, a change-mode text and a cancel text,
 * under a LinearLayout root. inflate builds the layout and hands it to bind. bind passes each id
 * with the root to u, and either builds the binding or throws with the name of the id that gave
 * null.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of bottom_sheet_switch_day_mode: open display settings or cancel. */
public final class BottomSheetSwitchDayModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View although the constructor only accepts TextView, so callers need a cast to use
   * TextView methods on either field.
   */
  @NonNull
  public final View tvChangeMode;

  @NonNull
  public final View tvCancel;

  private BottomSheetSwitchDayModeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChangeMode, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvChangeMode = tvChangeMode;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSwitchDayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSwitchDayModeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the root is added by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_switch_day_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSwitchDayModeBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break the code below the block can name the one
    // that failed.
    int id;
    missingId: {
      id = R.id.tvChangeMode;
      // The TextView cast runs before the null test, so a view of another class throws
      // ClassCastException rather than the missing-view message.
      TextView tvChangeMode = (TextView) u(id, rootView);
      if (tvChangeMode == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) u(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when both ids gave non-null views; the root must be a LinearLayout for the
      // cast to pass.
      return new BottomSheetSwitchDayModeBinding((LinearLayout) rootView, tvChangeMode, tvCancel);
    }
    // The thrown message uses the id's full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
