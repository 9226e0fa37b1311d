/*
 * Binds activity_course_list: a LinearLayout root holding a back text, a title and a FrameLayout
 * container. inflate builds the layout, attaching it by addView only when asked, and bind looks up
 * the three children through find before the constructor stores them, so no field is ever null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** A screen of courses: its header and the CourseFragment below it. */
public final class ActivityCourseListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed FrameLayout, so the layout must declare container as a FrameLayout or subclass, or the
   * cast in bind throws.
   */
  @NonNull
  public final FrameLayout container;

  private ActivityCourseListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBack, @NonNull TextView tvTitle, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false lets parent supply layout params while inflate returns the LinearLayout root,
    // not the parent; addView below then attaches it.
    View root = inflater.inflate(R.layout.activity_course_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseListBinding bind(@NonNull View rootView) {
    // If both tvBack and container are missing, only tvBack is reported, since lookups stop at the
    // first throw.
    return new ActivityCourseListBinding((LinearLayout) rootView,
        (TextView) find(rootView, R.id.tvBack),
        (TextView) find(rootView, R.id.tvTitle),
        (FrameLayout) find(rootView, R.id.container));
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
