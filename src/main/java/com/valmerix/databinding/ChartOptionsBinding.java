package com.valmerix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** An included part that ChartDashboardBinding holds whole; no view of it is read by itself. */
public final class ChartOptionsBinding implements ViewBinding {
  @NonNull public final View rootView;

  public ChartOptionsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
