/*
 * Binds fragment_navigation's LinearLayout root and its single tvStore text. The inflate overloads
 * produce the tree, and bind casts the root and the result of u for tvStore.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The drawer's navigation entries. */
public final class FragmentNavigationBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvStore;

  private FragmentNavigationBinding(LinearLayout rootView, TextView tvStore) {
    this.rootView = rootView;
    this.tvStore = tvStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, layout params declared on the layout's root are
    // dropped, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Passes attach straight to the inflater. With attach false, the view handed to bind is the
    // new layout's own root, which bind casts to LinearLayout.
    return bind(inflater.inflate(R.layout.fragment_navigation, parent, attach));
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View root) {
    return new FragmentNavigationBinding((LinearLayout) root,
        (TextView) u(R.id.tvStore, root));
  }
}
