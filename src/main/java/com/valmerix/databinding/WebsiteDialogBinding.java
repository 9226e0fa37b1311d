/*
 * Binds website_dialog, which exposes no child views: bind only casts the given root to
 * LinearLayout and wraps it, so getRoot is the sole access point.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of website_dialog, the Learn tab's "study on our website too" dialog. */
public final class WebsiteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WebsiteDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebsiteDialogBinding bind(@NonNull View rootView) {
    // No id is looked up, so the only failure is a ClassCastException when the root is not a
    // LinearLayout.
    return new WebsiteDialogBinding((LinearLayout) rootView);
  }
}
