/*
 * Binds fragment_learn's LinearLayout root and its included renew-ad section as a nested
 * RenewAdBinding. bind checks its one child lookup and fails fast when the view is absent, instead
 * of building a binding around null.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of fragment_learn: the older Learn tab, its title and its renew ad. */
public final class FragmentLearnBinding implements ViewBinding {
  /**
   * The root is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenewAdBinding renewAdLayout;

  private FragmentLearnBinding(@NonNull LinearLayout rootView, @NonNull RenewAdBinding renewAdLayout) {
    this.rootView = rootView;
    this.renewAdLayout = renewAdLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnBinding bind(@NonNull View rootView) {
    View renewAdLayout = u(R.id.renewAdLayout, rootView);
    // A missing renewAdLayout throws NullPointerException with the id's resource name, of the form
    // package:id/renewAdLayout, so RenewAdBinding.bind never receives null.
    if (renewAdLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.renewAdLayout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentLearnBinding((LinearLayout) rootView, RenewAdBinding.bind(renewAdLayout));
  }
}
