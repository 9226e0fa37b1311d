/*
 * Holds the views of the course_search layout: a LinearLayout root with a text field and a submit
 * control. inflate creates the layout unattached, optionally adds it to a parent, and hands the
 * root to bind. bind resolves each child through find before it builds the binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The course feedback sheet: what to improve, and the submit button. */
public final class CourseSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final TextView submitButton;

  private CourseSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText searchField, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.searchField = searchField;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false even when attaching returns the layout's own root. The
    // parent's layout params still apply, and bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.course_search, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseSearchBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right. A root that is not a LinearLayout throws
    // ClassCastException before any child is looked up, and searchField is checked before
    // submitButton.
    return new CourseSearchBinding((LinearLayout) rootView,
        (EditText) find(rootView, R.id.searchField),
        (TextView) find(rootView, R.id.submitButton));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      // getResourceName gives the package:type/entry form, so a missing searchField yields a
      // message ending in com.valmerix:id/searchField.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
