/*
 * Binds the chapters tab: a FrameLayout root with the chapter list, a hint, a processing view, a
 * retry text and an included loader. bind resolves each one by id through find, which throws on an
 * absent id. It wraps the loader's view in its own LoaderLayoutBinding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** A course page's chapters tab: the chapters, a hint, and the loading and processing views. */
public final class FragmentCourseSubBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final LinearLayout processingView;

  /**
   * A nested binding rather than a View, built by LoaderLayoutBinding.bind from the view with id
   * loaderLayout.
   */
  @NonNull
  public final LoaderLayoutBinding loaderLayout;

  @NonNull
  public final TextView tvRetry;

  private FragmentCourseSubBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvCourses,
      @NonNull TextView hintView, @NonNull LinearLayout processingView, @NonNull LoaderLayoutBinding loaderLayout, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.rvCourses = rvCourses;
    this.hintView = hintView;
    this.processingView = processingView;
    this.loaderLayout = loaderLayout;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_course_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseSubBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the first absent id in this list is the one
    // reported. The loader view is found, or the call throws, before LoaderLayoutBinding.bind
    // receives it.
    return new FragmentCourseSubBinding((FrameLayout) rootView,
        (RecyclerView) find(rootView, R.id.rvCourses),
        (TextView) find(rootView, R.id.hintView),
        (LinearLayout) find(rootView, R.id.processingView),
        LoaderLayoutBinding.bind(find(rootView, R.id.loaderLayout)),
        (TextView) find(rootView, R.id.tvRetry));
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
