/*
 * Holds the dialog's root, its input field and the nested button-row binding, plus an int variant
 * that is stored exactly as passed. The class has no inflate or bind of its own, so instances come
 * only from the public constructor.
 */
package com.valmerix.databinding;

import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of dialog_how_to_improve (variant 0): the suggestion and its submit/cancel row; built by LearnFragmentNew. */
public final class HowToImproveDialogBinding implements ViewBinding {
  public final int variant;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etUserInput;

  @NonNull
  public final HowToImproveButtonsBinding llbuttons;

  public HowToImproveDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText etUserInput,
      @NonNull HowToImproveButtonsBinding llbuttons, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.etUserInput = etUserInput;
    this.llbuttons = llbuttons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
