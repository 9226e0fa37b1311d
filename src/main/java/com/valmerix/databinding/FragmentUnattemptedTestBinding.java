/*
 * Gives typed access to the fragment_unattempted_test layout: a LinearLayout root, an included ad
 * block, three texts, a NestedScrollView and a RecyclerView. The inflate overloads feed bind,
 * which reads six children by id and hands them to the private constructor in parameter order. The
 * include with id content is wrapped by AdTextBinding.bind, so its inner views sit behind the
 * nested content field.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** Unattempted tests: the plan ad, the chapters, the list and its empty state. */
public final class FragmentUnattemptedTestBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  /**
   * Nested ad binding; it is built from the view with id content, not from this layout's root.
   */
  @NonNull public final AdTextBinding content;
  @NonNull public final TextView tvChapters;
  @NonNull public final TextView tvEmpty;
  @NonNull public final TextView tvJoin;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind. Three parameters share the type TextView, so
   * swapping two arguments would still compile while binding the wrong views.
   */
  private FragmentUnattemptedTestBinding(LinearLayout rootView, AdTextBinding content, TextView tvChapters, TextView tvEmpty, TextView tvJoin, NestedScrollView scrollView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.tvChapters = tvChapters;
    this.tvEmpty = tvEmpty;
    this.tvJoin = tvJoin;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnattemptedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnattemptedTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The returned view is handed to bind unchanged and must be the LinearLayout root of this
    // layout.
    return bind(inflater.inflate(R.layout.fragment_unattempted_test, parent, attach));
  }

  @NonNull
  public static FragmentUnattemptedTestBinding bind(@NonNull View root) {
    // The root cast fails with ClassCastException for any other root type. The nested
    // AdTextBinding is built before the constructor runs.
    return new FragmentUnattemptedTestBinding((LinearLayout) root,
        AdTextBinding.bind(u(R.id.content, root)),
        (TextView) u(R.id.tvChapters, root),
        (TextView) u(R.id.tvEmpty, root),
        (TextView) u(R.id.tvJoin, root),
        (NestedScrollView) u(R.id.scrollView, root),
        (RecyclerView) u(R.id.recyclerView, root));
  }
}
