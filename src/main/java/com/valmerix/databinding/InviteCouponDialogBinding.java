/*
 * Inflates or binds the invite-coupon dialog layout and exposes its coupon field and the apply and
 * cancel views. Both inflate overloads end in bind, which checks the three ids in order. It throws
 * with the resource name of the first id that yields null. The root is public here as root and is
 * also what getRoot returns.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The invite-coupon dialog. */
public final class InviteCouponDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText couponInput;

  @NonNull
  public final View applyButton;

  @NonNull
  public final View cancelButton;

  public InviteCouponDialogBinding(@NonNull LinearLayout root, @NonNull EditText couponInput, @NonNull View applyButton, @NonNull View cancelButton) {
    this.root = root;
    this.couponInput = couponInput;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InviteCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent, so bind sees the dialog's views; the root is then added by hand only when
    // asked.
    View root = inflater.inflate(R.layout.invite_coupon_dialog, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException; the one-argument inflate passes null and false, so it never reaches
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteCouponDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.couponInput;
      EditText couponInput = (EditText) androidx.compose.animation.core.c.u(id, rootView);
      if (couponInput == null) {
        break missingId;
      }
      id = R.id.applyButton;
      View applyButton = androidx.compose.animation.core.c.u(id, rootView);
      if (applyButton == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      View cancelButton = androidx.compose.animation.core.c.u(id, rootView);
      if (cancelButton == null) {
        break missingId;
      }
      return new InviteCouponDialogBinding((LinearLayout) rootView, couponInput, applyButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
