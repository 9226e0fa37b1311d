/*
 * Wraps the locked-document view: bind passes the root and two ids to BindingViews.find, and the
 * constructor reads the returned array by position.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** What a locked document shows instead (limit): the message and the unlock button. */
public final class LimitBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvLimitTitle;
  @NonNull public final TextView btnUnlockAll;

  /**
   * Reads v[0] as the root, then v[1] and v[2] in the order the ids were given to find. Reordering
   * the ids in bind swaps which view each field receives.
   */
  private LimitBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    tvLimitTitle = (TextView) v[1];
    btnUnlockAll = (TextView) v[2];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitBinding bind(@NonNull View rootView) {
    return new LimitBinding(BindingViews.find(rootView, R.id.tvLimitTitle, R.id.btnUnlockAll));
  }
}
