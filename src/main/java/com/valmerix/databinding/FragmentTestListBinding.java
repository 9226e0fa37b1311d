/*
 * Holds typed references to the views of the fragment_test_list layout so callers read them as
 * fields instead of looking each one up. Both inflate overloads end in bind, which casts the root
 * to LinearLayout and passes it to the private constructor along with five children. The header
 * include is wrapped by LayoutHeaderTestBinding.bind, so its inner views are reached through the
 * nested layoutHeaderTest object.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** A list of tests or courses with its header, empty state, retry and loader. */
public final class FragmentTestListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  /**
   * Nested binding: its views are read through this object, not as direct fields of this class.
   */
  @NonNull public final LayoutHeaderTestBinding layoutHeaderTest;
  @NonNull public final TextView tvEmpty;
  @NonNull public final TextView tvRetry;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final RecyclerView recyclerView;

  private FragmentTestListBinding(LinearLayout rootView, LayoutHeaderTestBinding layoutHeaderTest, TextView tvEmpty, TextView tvRetry, ProgressBar progressBar, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutHeaderTest = layoutHeaderTest;
    this.tvEmpty = tvEmpty;
    this.tvRetry = tvRetry;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent, and the caller must
    // add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Whatever view inflate returns goes straight to bind, so it must be a LinearLayout that holds
    // every id bind reads.
    return bind(inflater.inflate(R.layout.fragment_test_list, parent, attach));
  }

  @NonNull
  public static FragmentTestListBinding bind(@NonNull View root) {
    // Binding a root that is not a LinearLayout fails with ClassCastException. Each child is cast
    // to its field's type, and the arguments follow the constructor's parameter order.
    return new FragmentTestListBinding((LinearLayout) root,
        LayoutHeaderTestBinding.bind(u(R.id.layoutHeaderTest, root)),
        (TextView) u(R.id.tvEmpty, root),
        (TextView) u(R.id.tvRetry, root),
        (ProgressBar) u(R.id.progressBar, root),
        (RecyclerView) u(R.id.recyclerView, root));
  }
}
