/*
 * Binds fragment_filter's LinearLayout root: a filter list, a nested loading binding, a content
 * layout, lists for contents and tests, and four state texts. inflate builds the tree detached and
 * adds it to parent when asked. bind casts each child from u, or wraps it in its own binding,
 * before calling the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** A search results tab: the filters, the loading view, the results (contents and tests) and the other states. */
public final class FragmentFilterBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final RecyclerView rvFilters;
  /**
   * This section is wrapped in LayoutEmptyBinding rather than kept as a bare view, so its inner
   * views are reached through that binding's fields.
   */
  @NonNull public final LayoutEmptyBinding loadingLayout;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final RecyclerView rvContents;
  @NonNull public final RecyclerView rvTests;
  /**
   * emptyLayout, suggestionLayout, errorLayout and noInternetLayout are four separate TextViews.
   * Nothing in this class toggles their visibility, so choosing which one shows is left to the
   * caller.
   */
  @NonNull public final TextView emptyLayout;
  @NonNull public final TextView suggestionLayout;
  @NonNull public final TextView errorLayout;
  @NonNull public final TextView noInternetLayout;

  private FragmentFilterBinding(LinearLayout rootView, RecyclerView rvFilters, LayoutEmptyBinding loadingLayout, LinearLayout contentLayout,
      RecyclerView rvContents, RecyclerView rvTests, TextView emptyLayout, TextView suggestionLayout, TextView errorLayout, TextView noInternetLayout) {
    this.rootView = rootView;
    this.rvFilters = rvFilters;
    this.loadingLayout = loadingLayout;
    this.contentLayout = contentLayout;
    this.rvContents = rvContents;
    this.rvTests = rvTests;
    this.emptyLayout = emptyLayout;
    this.suggestionLayout = suggestionLayout;
    this.errorLayout = errorLayout;
    this.noInternetLayout = noInternetLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // A true attach needs a non-null parent. Adding the detached root by hand keeps bind working
    // on the layout's own root rather than on parent.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View root) {
    // Arguments must follow the constructor's order. The four state TextViews sit next to each
    // other, so swapping errorLayout and noInternetLayout here would compile and leave each field
    // pointing at the other's view.
    return new FragmentFilterBinding((LinearLayout) root,
        (RecyclerView) u(R.id.rvFilters, root),
        LayoutEmptyBinding.bind(u(R.id.loadingLayout, root)),
        (LinearLayout) u(R.id.contentLayout, root),
        (RecyclerView) u(R.id.rvContents, root),
        (RecyclerView) u(R.id.rvTests, root),
        (TextView) u(R.id.emptyLayout, root),
        (TextView) u(R.id.suggestionLayout, root),
        (TextView) u(R.id.errorLayout, root),
        (TextView) u(R.id.noInternetLayout, root));
  }
}
