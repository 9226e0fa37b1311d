/*
 * Binds the half_screen_pop layout: a LinearLayout root with two required child views. inflate
 * creates the root and calls bind, which reads each child in turn and throws instead of returning
 * when one is absent, so a returned binding holds non-null views.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The half-screen popup: switch to the main app or open downloads. */
public final class HalfScreenPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View switchButton;

  @NonNull
  public final View downloadsButton;

  /**
   * Public constructor: views passed here skip the presence checks that bind performs.
   */
  public HalfScreenPopBinding(@NonNull LinearLayout root, @NonNull View switchButton, @NonNull View downloadsButton) {
    this.root = root;
    this.switchButton = switchButton;
    this.downloadsButton = downloadsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HalfScreenPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HalfScreenPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after an unattached inflate keeps the inflated view, not parent, as the
    // argument to bind; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.half_screen_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HalfScreenPopBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first child whose result
    // was null. switchButton is checked first: if both are absent, only switchButton is reported.
    int id;
    missingId: {
      id = R.id.switchButton;
      View switchButton = androidx.compose.animation.core.c.u(id, rootView);
      if (switchButton == null) {
        break missingId;
      }
      id = R.id.downloadsButton;
      View downloadsButton = androidx.compose.animation.core.c.u(id, rootView);
      if (downloadsButton == null) {
        break missingId;
      }
      // The root is cast only after both children are found.
      return new HalfScreenPopBinding((LinearLayout) rootView, switchButton, downloadsButton);
    }
    // getResourceName gives the package:type/entry form of the id, which the exception message
    // ends with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
