/*
 * Binds the header_layout layout: a LinearLayout root and one child view, notificationToggle. The
 * inflate overloads end in bind, which casts the root and passes the child uncast to the private
 * constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The header with the notifications toggle. */
public final class HeaderLayoutBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  /**
   * Typed as plain View, so callers cast it themselves if they need a widget API.
   */
  @NonNull public final View notificationToggle;

  private HeaderLayoutBinding(LinearLayout rootView, View notificationToggle) {
    this.rootView = rootView;
    this.notificationToggle = notificationToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The returned view goes straight to bind and must be this layout's LinearLayout root.
    return bind(inflater.inflate(R.layout.header_layout, parent, attach));
  }

  @NonNull
  public static HeaderLayoutBinding bind(@NonNull View root) {
    // This bind also runs from HomeActivityBinding.bind on the view with id headerLayout, so that
    // view must be a LinearLayout holding notificationToggle.
    return new HeaderLayoutBinding((LinearLayout) root,
        u(R.id.notificationToggle, root));
  }
}
