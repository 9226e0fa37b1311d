/*
 * Holds the dialog_payment_failed layout's views: a LinearLayout root with title, message, retry
 * and more-options texts. inflate creates the layout unattached, optionally adds it to a parent,
 * and hands the root to bind. bind resolves the four ids through u and casts each result to
 * TextView.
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

/** Tells that a payment did not go through, with retry and other options. */
public final class DialogPaymentFailedBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvFailTitle;
  @NonNull public final TextView tvFailMessage;
  @NonNull public final TextView tvRetry;
  @NonNull public final TextView tvMoreOptions;

  /**
   * All four children share the TextView type, so the parameter order must match bind's argument
   * order; a swap would compile unnoticed.
   */
  private DialogPaymentFailedBinding(LinearLayout rootView, TextView tvFailTitle, TextView tvFailMessage, TextView tvRetry, TextView tvMoreOptions) {
    this.rootView = rootView;
    this.tvFailTitle = tvFailTitle;
    this.tvFailMessage = tvFailMessage;
    this.tvRetry = tvRetry;
    this.tvMoreOptions = tvMoreOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentFailedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.dialog_payment_failed, parent, false);
    // When attach is true, parent must be non-null, since addView is called on it.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentFailedBinding bind(@NonNull View root) {
    // The root cast comes first in argument order, so a root that is not a LinearLayout throws
    // before any child lookup.
    return new DialogPaymentFailedBinding((LinearLayout) root,
        (TextView) u(R.id.tvFailTitle, root),
        (TextView) u(R.id.tvFailMessage, root),
        (TextView) u(R.id.tvRetry, root),
        (TextView) u(R.id.tvMoreOptions, root));
  }
}
