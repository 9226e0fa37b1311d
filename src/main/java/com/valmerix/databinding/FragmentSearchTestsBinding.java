/*
 * Binds fragment_search_tests: a LinearLayout root with the selected-category text, the tests list
 * and the empty text. bind takes each child from u by id and casts it to its field type.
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

/** The search's Tests tab: the category picked, the tests and the empty or error text. */
public final class FragmentSearchTestsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvSelectedCategory;
  @NonNull public final RecyclerView rvTests;
  @NonNull public final TextView tvEmpty;

  private FragmentSearchTestsBinding(LinearLayout rootView, TextView tvSelectedCategory, RecyclerView rvTests, TextView tvEmpty) {
    this.rootView = rootView;
    this.tvSelectedCategory = tvSelectedCategory;
    this.rvTests = rvTests;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTestsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Gives attach directly to LayoutInflater. With attach false, the new root reaches bind and is
    // cast to LinearLayout.
    return bind(inflater.inflate(R.layout.fragment_search_tests, parent, attach));
  }

  @NonNull
  public static FragmentSearchTestsBinding bind(@NonNull View root) {
    // tvSelectedCategory and tvEmpty are both TextView, so their argument slots must stay in
    // constructor order or each field would hold the other's view.
    return new FragmentSearchTestsBinding((LinearLayout) root,
        (TextView) u(R.id.tvSelectedCategory, root),
        (RecyclerView) u(R.id.rvTests, root),
        (TextView) u(R.id.tvEmpty, root));
  }
}
