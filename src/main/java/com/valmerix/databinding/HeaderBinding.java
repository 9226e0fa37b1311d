package com.valmerix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** An included part that SwipeRecyclerBinding holds whole; no view of it is read by itself. */
public final class HeaderBinding implements ViewBinding {
  @NonNull public final View rootView;

  public HeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
