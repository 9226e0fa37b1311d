/*
 * Binds the home_banner layout: a LinearLayout root wrapping one RelativeLayout. The inflate
 * overloads create the root and call bind, which is also used by HomeActivityBinding for both its
 * offer and popup banners.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** An offer or popup banner. */
public final class HomeBannerBinding implements ViewBinding {
  /**
   * The root, returned by getRoot.
   */
  @NonNull public final LinearLayout rootView;
  @NonNull public final RelativeLayout layout;

  private HomeBannerBinding(LinearLayout rootView, RelativeLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Inflated unattached and added by hand, so bind receives the inflated root; parent must be
    // non-null when attach is true.
    View root = inflater.inflate(R.layout.home_banner, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerBinding bind(@NonNull View root) {
    // The child with id layout must be a RelativeLayout, or the cast throws ClassCastException.
    return new HomeBannerBinding((LinearLayout) root,
        (RelativeLayout) u(R.id.layout, root));
  }
}
