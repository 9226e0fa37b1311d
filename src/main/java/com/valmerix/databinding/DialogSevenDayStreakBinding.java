/*
 * Holds the dialog_seven_day_streak layout's views: a ConstraintLayout root, a MaterialTextView
 * message and a Button. bind looks up tvMessage, then btnOk, through u inside a labelled block,
 * and a null result breaks out to a throw that names the id tried. inflate creates the layout
 * unattached, optionally adds it to a parent, then calls bind.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;

import com.valmerix.R;

/** Binding of dialog_seven_day_streak: the seven-day streak congratulation. */
public final class DialogSevenDayStreakBinding implements ViewBinding {
  /**
   * This field is private; rootLayout exposes the same object publicly as a View, and getRoot
   * returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View rootLayout;

  /**
   * These fields are declared as View although the constructor takes a MaterialTextView and a
   * Button. Callers must cast them back to set text or use Button methods.
   */
  @NonNull
  public final View tvMessage;

  @NonNull
  public final View btnOk;

  private DialogSevenDayStreakBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView tvMessage, @NonNull Button btnOk) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.tvMessage = tvMessage;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSevenDayStreakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSevenDayStreakBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_seven_day_streak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSevenDayStreakBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvMessage;
      MaterialTextView tvMessage = (MaterialTextView) u(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = (Button) u(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a missing
      // child is reported before a wrong root type.
      return new DialogSevenDayStreakBinding((ConstraintLayout) rootView, tvMessage, btnOk);
    }
    // This line is reached only through a break. id is R.id.tvMessage if the message is missing,
    // otherwise R.id.btnOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
