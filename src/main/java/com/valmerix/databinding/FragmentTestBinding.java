/*
 * Binds fragment_test: a LinearLayout root with the not-attempted and attempted filter texts, a
 * nested LayoutEmptyBinding for the empty state, and the test list. inflate creates the tree, and
 * bind casts the root and children from u, wrapping emptyLayout in its own binding.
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

/** A course's tests with the not-attempted and attempted filters. */
public final class FragmentTestBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView notAttemptedFilter;
  @NonNull public final TextView attemptedFilter;
  /**
   * Uses the same LayoutEmptyBinding type as the filter tab's loading section, so this empty state
   * exposes the same inner fields.
   */
  @NonNull public final LayoutEmptyBinding emptyLayout;
  @NonNull public final RecyclerView recyclerView;

  private FragmentTestBinding(LinearLayout rootView, TextView notAttemptedFilter, TextView attemptedFilter, LayoutEmptyBinding emptyLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.notAttemptedFilter = notAttemptedFilter;
    this.attemptedFilter = attemptedFilter;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to no parent and no attaching, so the root comes back unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.fragment_test, parent, attach));
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View root) {
    // The two filter texts share the TextView type. Their argument order must match the
    // constructor's, or each filter field would control the other label.
    return new FragmentTestBinding((LinearLayout) root,
        (TextView) u(R.id.notAttemptedFilter, root),
        (TextView) u(R.id.attemptedFilter, root),
        LayoutEmptyBinding.bind(u(R.id.emptyLayout, root)),
        (RecyclerView) u(R.id.recyclerView, root));
  }
}
