package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two small bindings that R8 merged into one class, told apart by variant: the coupon dialog (its
 * root rlRoot and close button tvClose) and, as variant 2, the join screen's loading block (its
 * root LinearLayout and quote text, in the same two fields).
 */
public final class CouponDialogBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final View tvClose;

  @NonNull
  public final ViewGroup rlRoot;

  public CouponDialogBinding(int variant, @NonNull View tvClose, @NonNull ViewGroup rlRoot) {
    this.variant = variant;
    this.tvClose = tvClose;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rlRoot;
  }

  /** The coupon dialog (layout coupon_dialog). */
  @NonNull
  public static CouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(com.valmerix.R.layout.coupon_dialog, null, false);
    return new CouponDialogBinding(1, root.findViewById(com.valmerix.R.id.tvClose), (RelativeLayout) root);
  }
}
