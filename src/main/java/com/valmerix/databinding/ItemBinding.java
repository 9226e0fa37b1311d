/*
 * Inflates or binds the item layout and exposes its size label, seek bar and two action labels.
 * BindingViews.find receives the root and four ids. The private constructor then reads the
 * returned array by position: index 0 as the RelativeLayout root, and 1 to 4 as the views in the
 * order the ids are passed.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** A sheet with a primary and a secondary action (item); the text-size sheet also uses its size label and seek bar. */
public final class ItemBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;
  @NonNull public final TextView sizeLabel;
  @NonNull public final SeekBar sizeSeekBar;
  @NonNull public final TextView primaryAction;
  @NonNull public final TextView secondaryAction;

  private ItemBinding(View[] v) {
    rootView = (RelativeLayout) v[0];
    sizeLabel = (TextView) v[1];
    sizeSeekBar = (SeekBar) v[2];
    primaryAction = (TextView) v[3];
    secondaryAction = (TextView) v[4];
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item, null, false));
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // The id order must match the constructor's casts; if the returned array follows it and the
    // first two ids were swapped, the size label would be cast to SeekBar and throw
    // ClassCastException.
    return new ItemBinding(BindingViews.find(rootView, R.id.sizeLabel, R.id.sizeSeekBar, R.id.primaryAction,
        R.id.secondaryAction));
  }
}
