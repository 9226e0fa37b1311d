/*
 * Binds sheet_options: a LinearLayout root with tvSheetText and the tvOptionFirst and
 * tvOptionSecond text views. The inflate overloads inflate the layout and hand the root to bind,
 * which casts u's result for each of the three ids and passes them straight to the constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** A bottom sheet of the test screens: its text and two options. */
public final class SheetOptionsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvSheetText;
  @NonNull public final TextView tvOptionFirst;
  @NonNull public final TextView tvOptionSecond;

  private SheetOptionsBinding(LinearLayout rootView, TextView tvSheetText, TextView tvOptionFirst, TextView tvOptionSecond) {
    this.rootView = rootView;
    this.tvSheetText = tvSheetText;
    this.tvOptionFirst = tvOptionFirst;
    this.tvOptionSecond = tvOptionSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOptionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Inflated against parent for its layout params without attaching, so root is the
    // LinearLayout; attach then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_options, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOptionsBinding bind(@NonNull View root) {
    // Arguments are evaluated left to right, so if root is not a LinearLayout the root cast fails
    // first.
    return new SheetOptionsBinding((LinearLayout) root,
        (TextView) u(R.id.tvSheetText, root),
        (TextView) u(R.id.tvOptionFirst, root),
        (TextView) u(R.id.tvOptionSecond, root));
  }
}
