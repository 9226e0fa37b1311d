/*
 * Wraps the empty-list view: bind passes the root and one id to BindingViews.find, and the
 * constructor reads the result by position.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The empty state of a list (no_data_view). */
public final class NoDataViewBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout llNoData;

  /**
   * v[0] becomes the root and v[1] the llNoData container, and both are cast to LinearLayout.
   */
  private NoDataViewBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    llNoData = (LinearLayout) v[1];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataViewBinding bind(@NonNull View rootView) {
    return new NoDataViewBinding(BindingViews.find(rootView, R.id.llNoData));
  }
}
