/*
 * Wraps the payment-success panel: inflate turns the layout resource into views, bind picks out
 * the title, message and done button, and the private constructor stores them. Callers must go
 * through inflate or bind, since new is not available to them.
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

/** The panel shown once a purchase is confirmed. */
public final class LayoutPaymentSuccessBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvSuccessTitle;
  @NonNull public final TextView tvSuccessMessage;
  @NonNull public final TextView btnSuccessDone;

  private LayoutPaymentSuccessBinding(LinearLayout rootView, TextView tvSuccessTitle, TextView tvSuccessMessage, TextView btnSuccessDone) {
    this.rootView = rootView;
    this.tvSuccessTitle = tvSuccessTitle;
    this.tvSuccessMessage = tvSuccessMessage;
    this.btnSuccessDone = btnSuccessDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the result is the layout's own top view,
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.layout_payment_success, parent, attach));
  }

  @NonNull
  public static LayoutPaymentSuccessBinding bind(@NonNull View root) {
    // Each id goes to u together with root, and the result is cast straight to TextView with no
    // null check. The root itself must be a LinearLayout, or the cast throws ClassCastException.
    return new LayoutPaymentSuccessBinding((LinearLayout) root,
        (TextView) u(R.id.tvSuccessTitle, root),
        (TextView) u(R.id.tvSuccessMessage, root),
        (TextView) u(R.id.btnSuccessDone, root));
  }
}
