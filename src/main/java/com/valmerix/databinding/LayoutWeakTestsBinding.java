/*
 * Holds the weak-tests list and its outer layout, both given by the caller along with an int
 * variant that this class stores but never reads.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout_weak_tests, "practice your incorrect questions" (variant 2); built by LearnFragmentNew.bindViews. */
public final class LayoutWeakTestsBinding implements ViewBinding {
  public final int variant;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View although a RecyclerView is passed in, so list calls need a cast.
   */
  @NonNull
  public final View rvWeakTests;

  /**
   * The argument order differs from the field order: variant first, then the list, then the root.
   */
  public LayoutWeakTestsBinding(int variant, @NonNull RecyclerView rvWeakTests, @NonNull LinearLayout rootView) {
    this.variant = variant;
    this.rvWeakTests = rvWeakTests;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
