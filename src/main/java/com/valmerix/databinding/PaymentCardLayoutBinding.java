/*
 * Wraps the card form: inflate builds payment_card_layout and adds it to the parent when asked.
 * bind picks out the four text fields and the card icon, and the private constructor stores them.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.valmerix.R;

/** A card form: holder, number with its network icon, expiry and CVV. */
public final class PaymentCardLayoutBinding implements ViewBinding {
  /**
   * The root is a public field as well as the result of getRoot.
   */
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextInputEditText etName;
  @NonNull public final TextInputEditText etCardNumber;
  @NonNull public final ImageView ivCardIcon;
  @NonNull public final TextInputEditText etExpiryDate;
  @NonNull public final TextInputEditText etCvv;

  private PaymentCardLayoutBinding(LinearLayout rootView, TextInputEditText etName, TextInputEditText etCardNumber, ImageView ivCardIcon, TextInputEditText etExpiryDate, TextInputEditText etCvv) {
    this.rootView = rootView;
    this.etName = etName;
    this.etCardNumber = etCardNumber;
    this.ivCardIcon = ivCardIcon;
    this.etExpiryDate = etExpiryDate;
    this.etCvv = etCvv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the form comes back detached and addView is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Inflated unattached, so the call returns the form's root; attach then adds it by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_card_layout, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardLayoutBinding bind(@NonNull View root) {
    // The five results of u are cast in constructor order with no null check. A view of a
    // different class at any id throws ClassCastException, and the root must be a LinearLayout.
    return new PaymentCardLayoutBinding((LinearLayout) root,
        (TextInputEditText) u(R.id.etName, root),
        (TextInputEditText) u(R.id.etCardNumber, root),
        (ImageView) u(R.id.ivCardIcon, root),
        (TextInputEditText) u(R.id.etExpiryDate, root),
        (TextInputEditText) u(R.id.etCvv, root));
  }
}
