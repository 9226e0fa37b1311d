/*
 * Binds fragment_my_activity's LinearLayout root with an empty text, the activity list, a progress
 * bar and a load-more text. inflate makes the tree and attaches it with addView when asked. bind
 * casts the root and the four children from u. FragmentResultDataBinding also calls this bind on
 * an included copy of this layout.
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

/** The My activity list: rows, empty text, loader and the load-more button. */
public final class FragmentMyActivityBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvEmpty;
  @NonNull public final RecyclerView rvActivity;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView tvLoadMore;

  private FragmentMyActivityBinding(LinearLayout rootView, TextView tvEmpty, RecyclerView rvActivity,
      ProgressBar progressBar, TextView tvLoadMore) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.rvActivity = rvActivity;
    this.progressBar = progressBar;
    this.tvLoadMore = tvLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Inflating detached and then calling addView keeps the new layout root as the view passed to
    // bind. Inflating with attachToRoot true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_my_activity, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyActivityBinding bind(@NonNull View root) {
    // The root cast requires a LinearLayout, whether the view is a standalone fragment root or the
    // included attempted block that FragmentResultDataBinding passes in.
    return new FragmentMyActivityBinding((LinearLayout) root, (TextView) u(R.id.tvEmpty, root),
        (RecyclerView) u(R.id.rvActivity, root), (ProgressBar) u(R.id.progressBar, root), (TextView) u(R.id.tvLoadMore, root));
  }
}
