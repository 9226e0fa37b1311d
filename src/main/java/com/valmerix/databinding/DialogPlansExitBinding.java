/*
 * Holds the dialog_plans_exit layout's LinearLayout root and four TextViews: tvApplyOffer,
 * tvBuyNow, tvStay and tvLeave. inflate creates the layout unattached, optionally adds it to a
 * parent, and hands the root to bind. bind passes each id with the root to u and casts the results
 * to TextView.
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

/** The plans screen's leave dialog. */
public final class DialogPlansExitBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvApplyOffer;
  @NonNull public final TextView tvBuyNow;
  @NonNull public final TextView tvStay;
  @NonNull public final TextView tvLeave;

  /**
   * The parameter order must match bind's argument order. All four children are TextViews, so a
   * swap would compile without warning.
   */
  private DialogPlansExitBinding(LinearLayout rootView, TextView tvApplyOffer, TextView tvBuyNow, TextView tvStay, TextView tvLeave) {
    this.rootView = rootView;
    this.tvApplyOffer = tvApplyOffer;
    this.tvBuyNow = tvBuyNow;
    this.tvStay = tvStay;
    this.tvLeave = tvLeave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlansExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlansExitBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.dialog_plans_exit, parent, false);
    // When attach is true, parent must be non-null. Adding the view after inflating keeps bind's
    // input the layout root.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlansExitBinding bind(@NonNull View root) {
    return new DialogPlansExitBinding((LinearLayout) root,
        (TextView) u(R.id.tvApplyOffer, root),
        (TextView) u(R.id.tvBuyNow, root),
        (TextView) u(R.id.tvStay, root),
        (TextView) u(R.id.tvLeave, root));
  }
}
