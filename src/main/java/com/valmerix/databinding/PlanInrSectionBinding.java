/*
 * Wraps the rupee payment section: inflate builds plan_inr_section, bind picks out its inner block
 * and two buttons, and the private constructor stores them with the root.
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

/** The payment choices shown for rupee prices. */
public final class PlanInrSectionBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  /**
   * inrView comes from its own id lookup, separate from the root field.
   */
  @NonNull public final LinearLayout inrView;
  /**
   * Both buttons are held as TextView; this class sets no listeners on them.
   */
  @NonNull public final TextView btnPaytm;
  @NonNull public final TextView btnOtherOptions;

  private PlanInrSectionBinding(LinearLayout rootView, LinearLayout inrView, TextView btnPaytm, TextView btnOtherOptions) {
    this.rootView = rootView;
    this.inrView = inrView;
    this.btnPaytm = btnPaytm;
    this.btnOtherOptions = btnOtherOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanInrSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanInrSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.plan_inr_section, parent, attach));
  }

  @NonNull
  public static PlanInrSectionBinding bind(@NonNull View root) {
    // Casts each result with no null check. A layout whose top view is not a LinearLayout throws
    // ClassCastException here.
    return new PlanInrSectionBinding((LinearLayout) root,
        (LinearLayout) u(R.id.inrView, root),
        (TextView) u(R.id.btnPaytm, root),
        (TextView) u(R.id.btnOtherOptions, root));
  }
}
