/*
 * Inflates or binds one up-next row and exposes its title, duration and lock labels. inflate
 * builds the row without attaching it, adds it to parent when asked, then calls bind. bind passes
 * the root and three ids to BindingViews.find and gives the resulting array to the private
 * constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** One row of the content screen's up-next list (item_up_next). */
public final class ItemUpNextBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvItemTitle;
  @NonNull public final TextView tvItemDuration;
  @NonNull public final TextView tvLock;

  /**
   * Reads the array by position: index 0 is cast to LinearLayout and 1 to 3 to TextView, so the
   * ids in bind must stay in field order or the casts and fields no longer match.
   */
  private ItemUpNextBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    tvItemTitle = (TextView) v[1];
    tvItemDuration = (TextView) v[2];
    tvLock = (TextView) v[3];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpNextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_up_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpNextBinding bind(@NonNull View rootView) {
    return new ItemUpNextBinding(BindingViews.find(rootView, R.id.tvItemTitle, R.id.tvItemDuration, R.id.tvLock));
  }
}
