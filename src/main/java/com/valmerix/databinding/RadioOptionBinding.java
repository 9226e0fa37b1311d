/*
 * Holds a RelativeLayout root, a second RelativeLayout and a radio button as passed to the
 * constructor, and returns the root as the binding's view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RadioOptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout optionLayout;

  @NonNull
  public final RadioButton radioButton;

  /**
   * All three references are stored without checks; no factory here creates or inflates them.
   */
  public RadioOptionBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout optionLayout, @NonNull RadioButton radioButton) {
    this.rootLayout = rootLayout;
    this.optionLayout = optionLayout;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
