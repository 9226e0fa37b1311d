/*
 * Holds the views of bsd_enrolled_courses: an empty-state text and a content layout under a
 * LinearLayout root. inflate builds the layout and hands it to bind. bind passes each id with the
 * root to u in turn, and either builds the binding or throws with the name of the first id that
 * gave null.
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

/** Binding of bsd_enrolled_courses: the enrolled-courses sheet of the practice-test step. */
public final class BsdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed View, though bind only ever stores a TextView here and a LinearLayout in contentLayout;
   * callers cast to reach the narrower methods.
   */
  @NonNull
  public final View emptyState;

  @NonNull
  public final View contentLayout;

  /**
   * Private, so bind is the only way in, and both fields hold views that passed its null tests.
   */
  private BsdBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyState, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsdBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the root is added by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bsd_enrolled_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsdBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so the code after the labelled block can report which
    // lookup gave null.
    int id;
    missingId: {
      id = R.id.emptyState;
      TextView emptyState = (TextView) u(id, rootView);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The cast to LinearLayout comes before the null test, so a view of another class here
      // throws ClassCastException.
      LinearLayout contentLayout = (LinearLayout) u(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new BsdBinding((LinearLayout) rootView, emptyState, contentLayout);
    }
    // The message names the failing id by its full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
