/*
 * Gives typed access to activity_test_list, rooted in a LinearLayout: inflate builds the layout
 * and bind passes the root and the value u returns for six ids to the private constructor, which
 * stores each in a public final field.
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

/** A list of tests with its title, search and offline actions. */
public final class ActivityTestListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTitle;
  /**
   * ivSearch and ivOffline are typed TextView despite their prefix, matching the casts in bind.
   */
  @NonNull public final TextView ivSearch;
  @NonNull public final TextView ivOffline;
  @NonNull public final EditText etSearch;
  @NonNull public final TextView tvEmpty;
  @NonNull public final RecyclerView rvTests;

  private ActivityTestListBinding(LinearLayout rootView, TextView tvTitle, TextView ivSearch, TextView ivOffline, EditText etSearch, TextView tvEmpty, RecyclerView rvTests) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivSearch = ivSearch;
    this.ivOffline = ivOffline;
    this.etSearch = etSearch;
    this.tvEmpty = tvEmpty;
    this.rvTests = rvTests;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_test_list, parent, attach));
  }

  @NonNull
  public static ActivityTestListBinding bind(@NonNull View root) {
    // Four of the six children are TextViews, so the order tvTitle, ivSearch, ivOffline, then
    // tvEmpty after etSearch must stay in step with the constructor's parameters, or views land in
    // the wrong fields without any error.
    return new ActivityTestListBinding((LinearLayout) root,
        (TextView) u(R.id.tvTitle, root),
        (TextView) u(R.id.ivSearch, root),
        (TextView) u(R.id.ivOffline, root),
        (EditText) u(R.id.etSearch, root),
        (TextView) u(R.id.tvEmpty, root),
        (RecyclerView) u(R.id.rvTests, root));
  }
}
