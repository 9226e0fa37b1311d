/*
 * Binds video_empty_state: bind passes the root and R.id.tvEmpty to BindingViews.find and builds
 * the binding from the array it returns, whose first entry is the root LinearLayout and whose
 * second is the empty-state text.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The video list's empty state (video_empty_state); its root is llEmpty. */
public final class VideoEmptyStateBinding implements ViewBinding {
  @NonNull public final LinearLayout llEmpty;
  @NonNull public final TextView tvEmpty;

  /**
   * The array must hold at least two entries, in the order root then text; a shorter array throws
   * ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
   */
  private VideoEmptyStateBinding(View[] v) {
    llEmpty = (LinearLayout) v[0];
    tvEmpty = (TextView) v[1];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return llEmpty;
  }

  @NonNull
  public static VideoEmptyStateBinding bind(@NonNull View rootView) {
    return new VideoEmptyStateBinding(BindingViews.find(rootView, R.id.tvEmpty));
  }
}
