/*
 * Wraps the loader spinner: inflate builds the layout and adds it to the parent on request. bind
 * then picks out the ProgressBar through a helper that throws a named error when the id is absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** A loading spinner, included in other layouts. */
public final class LoaderLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private LoaderLayoutBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned view is the layout's own root and not the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.loader_layout, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderLayoutBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout and the found view a ProgressBar, or a cast throws
    // ClassCastException.
    return new LoaderLayoutBinding((FrameLayout) rootView,
        (ProgressBar) find(rootView, R.id.progressBar));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    // Only a null result from u counts as absent; a view of another class passes here and fails
    // later at the caller's cast.
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
