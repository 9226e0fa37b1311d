package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The gate card (dialog_gate): its continue row, which other controls click through to. */
public final class DialogGateBinding implements ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final RelativeLayout rlContinue;

  public DialogGateBinding(@NonNull View rootView, @NonNull RelativeLayout rlContinue) {
    this.rootView = rootView;
    this.rlContinue = rlContinue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
