package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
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
}
