/*
 * Holds the views of bottom_sheet_options: four radio buttons, a continue label and three
 * coupon-row text views under a LinearLayout root. inflate builds the layout and calls bind. bind
 * resolves every view through find, so the build stops with an exception at the first id that
 * gives null. The views go to the private constructor in field order.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The options sheet: how to attempt a test again, and the coupon row of the offer popup. */
public final class BottomSheetOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton radioAttemptAgain;

  @NonNull
  public final RadioButton radioOption1;

  @NonNull
  public final RadioButton radioOption2;

  @NonNull
  public final RadioButton radioOption3;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView couponCode;

  @NonNull
  public final TextView unlockButton;

  @NonNull
  public final TextView copyButton;

  /**
   * Private, so bind is the only way in, and every field holds a view that passed find.
   */
  private BottomSheetOptionsBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioAttemptAgain, @NonNull RadioButton radioOption1, @NonNull RadioButton radioOption2, @NonNull RadioButton radioOption3, @NonNull TextView tvContinue, @NonNull TextView couponCode, @NonNull TextView unlockButton, @NonNull TextView copyButton) {
    this.rootView = rootView;
    this.radioAttemptAgain = radioAttemptAgain;
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.radioOption3 = radioOption3;
    this.tvContinue = tvContinue;
    this.couponCode = couponCode;
    this.unlockButton = unlockButton;
    this.copyButton = copyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root takes parent's layout params without being added; adding
    // is done by hand only when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOptionsBinding bind(@NonNull View rootView) {
    // Java evaluates the arguments left to right, so the ids are checked in the order listed and
    // the first missing one is the one reported. A view of the wrong class fails its cast with
    // ClassCastException rather than find's message.
    return new BottomSheetOptionsBinding((LinearLayout) rootView,
        (RadioButton) find(rootView, R.id.radioAttemptAgain),
        (RadioButton) find(rootView, R.id.radioOption1),
        (RadioButton) find(rootView, R.id.radioOption2),
        (RadioButton) find(rootView, R.id.radioOption3),
        (TextView) find(rootView, R.id.tvContinue),
        (TextView) find(rootView, R.id.couponCode),
        (TextView) find(rootView, R.id.unlockButton),
        (TextView) find(rootView, R.id.copyButton));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    // A null from u becomes an exception here, so bind never stores null in a @NonNull field.
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
