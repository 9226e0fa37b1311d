/*
 * Binds rating_alert_layout, whose ConstraintLayout root holds a single required tvMessage text
 * view. The inflate overloads inflate the layout and hand the root to bind, which checks tvMessage
 * through find before it builds the binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The short note shown after a course rating. */
public final class RatingAlertLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMessage;

  private RatingAlertLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingAlertLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the ConstraintLayout itself while parent
    // still supplies layout params; attachToParent true adds it afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rating_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingAlertLayoutBinding bind(@NonNull View rootView) {
    // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException before
    // tvMessage is looked at.
    return new RatingAlertLayoutBinding((ConstraintLayout) rootView,
        (TextView) find(rootView, R.id.tvMessage));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    // A null result becomes a NullPointerException naming the resource, so the fault shows at bind
    // time and not on first use of tvMessage.
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
