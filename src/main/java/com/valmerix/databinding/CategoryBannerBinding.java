/*
 * Holds a LinearLayout root, an inner container and a message text from the category_banner
 * layout. inflate builds the layout and hands it to bind. bind casts the root and stores the
 * values u returns for the two ids.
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

/** A banner for the user's category. */
public final class CategoryBannerBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout container;
  @NonNull public final TextView tvMessage;

  private CategoryBannerBinding(LinearLayout rootView, LinearLayout container, TextView tvMessage) {
    this.rootView = rootView;
    this.container = container;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // attachToRoot is false so parent only supplies layout params. The root is added by hand when
    // attach is true.
    View root = inflater.inflate(R.layout.category_banner, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBannerBinding bind(@NonNull View root) {
    // The results of u for container and tvMessage are cast and stored as returned, with no null
    // test in between; the root must be a LinearLayout for its cast to pass.
    return new CategoryBannerBinding((LinearLayout) root,
        (LinearLayout) u(R.id.container, root),
        (TextView) u(R.id.tvMessage, root));
  }
}
