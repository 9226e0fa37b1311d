/*
 * Binds the home_bottom_sheet layout: a LinearLayout root with one required child, btnAction.
 * inflate creates the root and calls bind, which throws a NullPointerException naming the id when
 * the child is absent, so a returned binding always holds a non-null btnAction.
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

/** A home bottom sheet with one action button (btnAction). */
public final class HomeBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View btnAction;

  /**
   * Public constructor: views passed here skip the check that bind makes.
   */
  public HomeBottomSheetBinding(@NonNull LinearLayout root, @NonNull View btnAction) {
    this.root = root;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind gets the inflated root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomSheetBinding bind(@NonNull View rootView) {
    // Only one id is tried, so after a break id is always R.id.btnAction.
    int id;
    missingId: {
      id = R.id.btnAction;
      View btnAction = androidx.compose.animation.core.c.u(id, rootView);
      if (btnAction == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after the child is found.
      return new HomeBottomSheetBinding((LinearLayout) rootView, btnAction);
    }
    // The message ends with the package:type/entry name that getResourceName returns for the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
