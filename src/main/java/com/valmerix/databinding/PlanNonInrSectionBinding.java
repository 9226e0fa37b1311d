/*
 * Gives typed field access to the views of the plan_non_inr_section layout: a LinearLayout root,
 * the inner nonInrLayout and the btnPayCard text view. Both inflate overloads end in bind, which
 * builds the binding from an already inflated root, so bind alone serves a view inflated
 * elsewhere.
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

/** The card form shown for prices in other currencies. */
public final class PlanNonInrSectionBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout nonInrLayout;
  @NonNull public final TextView btnPayCard;

  private PlanNonInrSectionBinding(LinearLayout rootView, LinearLayout nonInrLayout, TextView btnPayCard) {
    this.rootView = rootView;
    this.nonInrLayout = nonInrLayout;
    this.btnPayCard = btnPayCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanNonInrSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanNonInrSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.plan_non_inr_section, parent, attach));
  }

  @NonNull
  public static PlanNonInrSectionBinding bind(@NonNull View root) {
    // The root must itself be a LinearLayout, and each child is cast to its field's type, so a
    // different view type under either id fails here with a ClassCastException.
    return new PlanNonInrSectionBinding((LinearLayout) root,
        (LinearLayout) u(R.id.nonInrLayout, root),
        (TextView) u(R.id.btnPayCard, root));
  }
}
