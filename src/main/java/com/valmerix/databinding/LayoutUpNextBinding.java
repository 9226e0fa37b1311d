/*
 * Wraps the up-next block of three lists: bind checks each RecyclerView by id in a fixed order,
 * and the private constructor stores them. getRoot returns the outer LinearLayout.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of layout_up_next: three up-next content rows. */
public final class LayoutUpNextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvUpNextFirst;

  @NonNull
  public final RecyclerView rvUpNextSecond;

  @NonNull
  public final RecyclerView rvUpNextThird;

  private LayoutUpNextBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvUpNextFirst, @NonNull RecyclerView rvUpNextSecond, @NonNull RecyclerView rvUpNextThird) {
    this.rootView = rootView;
    this.rvUpNextFirst = rvUpNextFirst;
    this.rvUpNextSecond = rvUpNextSecond;
    this.rvUpNextThird = rvUpNextThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpNextBinding bind(@NonNull View rootView) {
    int id;
    // The order first, second, third decides which id is reported when more than one is absent;
    // only the earliest absent one is named.
    missingId: {
      id = R.id.rvUpNextFirst;
      // The cast runs before the null check. A null passes the cast, but a view of another class
      // throws ClassCastException here instead of the missing-id error.
      RecyclerView rvUpNextFirst = (RecyclerView) u(id, rootView);
      if (rvUpNextFirst == null) {
        break missingId;
      }

      id = R.id.rvUpNextSecond;
      RecyclerView rvUpNextSecond = (RecyclerView) u(id, rootView);
      if (rvUpNextSecond == null) {
        break missingId;
      }

      id = R.id.rvUpNextThird;
      RecyclerView rvUpNextThird = (RecyclerView) u(id, rootView);
      if (rvUpNextThird == null) {
        break missingId;
      }

      // Reached only after all three checks pass. The root cast fails if the layout's top view is
      // not a LinearLayout.
      return new LayoutUpNextBinding((LinearLayout) rootView, rvUpNextFirst, rvUpNextSecond, rvUpNextThird);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
