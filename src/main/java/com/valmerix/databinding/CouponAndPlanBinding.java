/*
 * Holds the views of three different layouts behind one set of coupon-named fields, and records in
 * variant which layout filled them. Two static factories check a layout's child ids in a fixed
 * order and stop at the first id for which u(id, view) gives null; if all ids are found, they
 * build the matching variant. Variant 0 has no factory here and is built only by calling its
 * constructor. The fields are typed as ViewGroup or View, so a caller must know the variant to
 * cast a field back to its real widget type.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.ViewIds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

// Shared by several layouts; the field names follow the coupon layout.
public final class CouponAndPlanBinding implements ViewBinding {

  // Selects which root view type getRoot() casts to.
  public final int variant;

  public final ViewGroup rootView;

  public final ViewGroup clSaveUpto;

  public final View ivOff;

  public final ViewGroup llViewMoreCoupon;

  public final TextView tvApply;

  public final TextView tvCouponName;

  public final TextView tvSaveUpto;

  public final View vvvv;

  /**
   * Variant 1, the coupon layout: each argument goes into the field of its own name.
   */
  public CouponAndPlanBinding(ConstraintLayout rootView, ConstraintLayout clSaveUpto, ImageView ivOff, LinearLayout llViewMoreCoupon, TextView tvApply, TextView tvCouponName, TextView tvSaveUpto, View vvvv) {
    this.variant = 1;
    this.rootView = rootView;
    this.clSaveUpto = clSaveUpto;
    this.ivOff = ivOff;
    this.llViewMoreCoupon = llViewMoreCoupon;
    this.tvApply = tvApply;
    this.tvCouponName = tvCouponName;
    this.tvSaveUpto = tvSaveUpto;
    this.vvvv = vvvv;
  }

  /**
   * In variant 2 the coupon-named fields hold plan-expiry views: llViewMoreCoupon holds
   * cvPlanExpire, clSaveUpto holds cvplanTime, tvApply holds days, tvCouponName holds tvEpires,
   * tvSaveUpto holds hours, ivOff holds minutes and vvvv holds seconds. ivOff and vvvv are typed
   * View, so a caller must cast them to TextView to set their text.
   */
  public CouponAndPlanBinding(RelativeLayout rootView, CardView cvPlanExpire, CardView cvplanTime, TextView tvDays, TextView tvEpires, TextView tvHours, TextView tvMinutes, TextView tvSeconds) {
    this.variant = 2;
    this.rootView = rootView;
    this.llViewMoreCoupon = cvPlanExpire;
    this.clSaveUpto = cvplanTime;
    this.tvApply = tvDays;
    this.tvCouponName = tvEpires;
    this.tvSaveUpto = tvHours;
    this.ivOff = tvMinutes;
    this.vvvv = tvSeconds;
  }

  /**
   * Variant 0 holds a text-input form: the content layout goes in llViewMoreCoupon, the
   * TextInputEditText in tvSaveUpto, the image in ivOff, the TextInputLayout in vvvv, the button
   * layout in clSaveUpto, and the first two texts in tvApply and tvCouponName.
   */
  public CouponAndPlanBinding(ConstraintLayout rootView, LinearLayout contentLayout, TextInputEditText editText, ImageView imageView, TextInputLayout textInputLayout, LinearLayout buttonLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText) {
    this.variant = 0;
    this.rootView = rootView;
    this.llViewMoreCoupon = contentLayout;
    this.tvSaveUpto = editText;
    this.ivOff = imageView;
    this.vvvv = textInputLayout;
    this.clSaveUpto = buttonLayout;
    this.tvApply = firstText;
    this.tvCouponName = secondText;
  }

  @NonNull
  public static CouponAndPlanBinding bindCoupon(@NonNull View view) {
    // id always holds the id of the latest lookup, so a break leaves it naming the view that was
    // missing. For example, if clSaveUpto and cpnExipredTv resolve but ivOff does not, the
    // exception names ViewIds.ivOff.
    int id;
    missingId: {
      id = ViewIds.clSaveUpto;
      ConstraintLayout clSaveUpto = (ConstraintLayout) u(id, view);
      if (clSaveUpto == null) {
        break missingId;
      }

      // cpnExipredTv must be present for binding to succeed, though it is not passed on to the
      // instance.
      id = ViewIds.cpnExipredTv;
      TextView cpnExipredTv = (TextView) u(id, view);
      if (cpnExipredTv == null) {
        break missingId;
      }

      id = ViewIds.ivOff;
      ImageView ivOff = (ImageView) u(id, view);
      if (ivOff == null) {
        break missingId;
      }

      id = ViewIds.llViewMoreCoupon;
      LinearLayout llViewMoreCoupon = (LinearLayout) u(id, view);
      if (llViewMoreCoupon == null) {
        break missingId;
      }

      id = ViewIds.tvApply;
      TextView tvApply = (TextView) u(id, view);
      if (tvApply == null) {
        break missingId;
      }

      id = ViewIds.tvCouponName;
      TextView tvCouponName = (TextView) u(id, view);
      if (tvCouponName == null) {
        break missingId;
      }

      id = ViewIds.tvSaveUpto;
      TextView tvSaveUpto = (TextView) u(id, view);
      if (tvSaveUpto == null) {
        break missingId;
      }

      id = ViewIds.vvvv;
      View vvvv = u(id, view);
      if (vvvv == null) {
        break missingId;
      }

      // The cast of view to ConstraintLayout runs only after every child lookup has passed, and it
      // throws ClassCastException if the root is of another type.
      return new CouponAndPlanBinding((ConstraintLayout) view, clSaveUpto, ivOff, llViewMoreCoupon, tvApply, tvCouponName, tvSaveUpto, vvvv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CouponAndPlanBinding bindPlanExpire(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.cvPlanExpire;
      CardView cvPlanExpire = (CardView) u(id, view);
      if (cvPlanExpire == null) {
        break missingId;
      }

      id = ViewIds.cvplanTime;
      CardView cvplanTime = (CardView) u(id, view);
      if (cvplanTime == null) {
        break missingId;
      }

      id = ViewIds.tvDays;
      TextView tvDays = (TextView) u(id, view);
      if (tvDays == null) {
        break missingId;
      }

      // tvEpired, tvExtend and tvRenew are required like the others but are not kept in the
      // instance.
      id = ViewIds.tvEpired;
      TextView tvEpired = (TextView) u(id, view);
      if (tvEpired == null) {
        break missingId;
      }

      id = ViewIds.tvEpires;
      TextView tvEpires = (TextView) u(id, view);
      if (tvEpires == null) {
        break missingId;
      }

      id = ViewIds.tvExtend;
      TextView tvExtend = (TextView) u(id, view);
      if (tvExtend == null) {
        break missingId;
      }

      id = ViewIds.tvHours;
      TextView tvHours = (TextView) u(id, view);
      if (tvHours == null) {
        break missingId;
      }

      id = ViewIds.tvMinutes;
      TextView tvMinutes = (TextView) u(id, view);
      if (tvMinutes == null) {
        break missingId;
      }

      id = ViewIds.tvRenew;
      TextView tvRenew = (TextView) u(id, view);
      if (tvRenew == null) {
        break missingId;
      }

      id = ViewIds.tvSeconds;
      TextView tvSeconds = (TextView) u(id, view);
      if (tvSeconds == null) {
        break missingId;
      }

      return new CouponAndPlanBinding((RelativeLayout) view, cvPlanExpire, cvplanTime, tvDays, tvEpires, tvHours, tvMinutes, tvSeconds);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Each constructor fixes both the variant and the concrete root type, so these casts always
    // match: variants 0 and 1 were built with a ConstraintLayout root, and variant 2 with a
    // RelativeLayout.
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }
}
