/*
 * Gives typed access to activity_search: inflate builds the layout, and bind casts the root and
 * the value u returns for each of four ids before passing them to the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The search screen: the search box, the heading, the category tiles and the courses of a category. */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Public and final, so callers may read the root directly as well as through getRoot().
   */
  @NonNull public final LinearLayout rootView;
  @NonNull public final EditText etSearch;
  @NonNull public final TextView tvHeading;
  @NonNull public final RecyclerView rvCategories;
  @NonNull public final RecyclerView rvResults;

  private ActivitySearchBinding(LinearLayout rootView, EditText etSearch, TextView tvHeading, RecyclerView rvCategories, RecyclerView rvResults) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tvHeading = tvHeading;
    this.rvCategories = rvCategories;
    this.rvResults = rvResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the inflated root stands alone until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_search, parent, attach));
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View root) {
    // Arguments are evaluated left to right, so u is called for etSearch, tvHeading, rvCategories
    // and rvResults in that order; the root must be a LinearLayout or the cast throws
    // ClassCastException, and the two RecyclerViews must not trade places, since both casts would
    // still pass.
    return new ActivitySearchBinding((LinearLayout) root,
        (EditText) u(R.id.etSearch, root),
        (TextView) u(R.id.tvHeading, root),
        (RecyclerView) u(R.id.rvCategories, root),
        (RecyclerView) u(R.id.rvResults, root));
  }
}
