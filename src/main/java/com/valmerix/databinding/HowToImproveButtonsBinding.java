/*
 * Exposes the submit and cancel labels of an already inflated button row. bind looks both ids up
 * under the given root, in that order. If either lookup yields null, it throws a
 * NullPointerException naming that id's resource. Otherwise it casts the root to LinearLayout and
 * hands the three views to the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of the llbuttons row of dialog_how_to_improve: submit and cancel. */
public final class HowToImproveButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View although the constructor only accepts a TextView, so callers must cast it to
   * set text.
   */
  @NonNull
  public final View tvSubmit;

  @NonNull
  public final View tvCancel;

  private HowToImproveButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubmit, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvSubmit = tvSubmit;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HowToImproveButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed and skips the
    // remaining lookups.
    missingId: {
      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) u(id, rootView);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) u(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      return new HowToImproveButtonsBinding((LinearLayout) rootView, tvSubmit, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
