/*
 * Holds a RelativeLayout root together with a swipe-refresh container, a nested HeaderBinding and
 * a RecyclerView, all passed in by the caller. The variant value is stored, but getRoot returns
 * rootLayout for every variant.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class SwipeRecyclerBinding implements ViewBinding {
  // Selects which layout variant this binding wraps.
  public final int variant;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The caller chooses the variant freely, since no value here changes what getRoot returns.
   */
  public SwipeRecyclerBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull HeaderBinding header,
      @NonNull RecyclerView recyclerView, int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return rootLayout, so getRoot cannot fail with a cast error for any variant.
    switch (variant) {
      case 0:
        return rootLayout;
      default:
        return rootLayout;
    }
  }
}
