/*
 * Binds fragment_result_data, whose root is a NestedScrollView. It reuses
 * FragmentMyActivityBinding for the included attempted block, beside a text, a title and the
 * viewed-content list. bind gathers the four children through BindingViews.find, and the array
 * constructor unpacks them by position.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** My activity's results (fragment_result_data): the attempted tests, then the viewed documents and videos. */
public final class FragmentResultDataBinding implements ViewBinding {
  @NonNull public final NestedScrollView nestedScrollView;
  @NonNull public final FragmentMyActivityBinding attempted;
  @NonNull public final TextView tvDocVideo;
  @NonNull public final TextView tvViewedTitle;
  @NonNull public final RecyclerView rvViewedContent;

  /**
   * Slot 0 is the scroll root, and slots 1 to 4 follow bind's id order. Slot 1 goes through
   * FragmentMyActivityBinding.bind, which casts it to LinearLayout, so the included view must be
   * one.
   */
  private FragmentResultDataBinding(View[] v) {
    nestedScrollView = (NestedScrollView) v[0];
    attempted = FragmentMyActivityBinding.bind(v[1]);
    tvDocVideo = (TextView) v[2];
    tvViewedTitle = (TextView) v[3];
    rvViewedContent = (RecyclerView) v[4];
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return nestedScrollView;
  }

  @NonNull
  public static FragmentResultDataBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.fragment_result_data, parent, attach));
  }

  @NonNull
  public static FragmentResultDataBinding bind(@NonNull View rootView) {
    return new FragmentResultDataBinding(BindingViews.find(rootView, R.id.attempted, R.id.tvDocVideo,
        R.id.tvViewedTitle, R.id.rvViewedContent));
  }
}
