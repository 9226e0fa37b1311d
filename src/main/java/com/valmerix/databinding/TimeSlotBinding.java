/*
 * Binds a time-slot layout that can have one of two root types, recorded in variant as 0 for a
 * LinearLayout root and 1 for a ConstraintLayout root. Each constructor fixes its own variant, and
 * getRoot casts the root back accordingly. bind always takes the ConstraintLayout route. It casts
 * the root first, then checks six children by id in order, and either builds the binding or throws
 * with the first missing id's resource name.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

public final class TimeSlotBinding implements ViewBinding {
  // Selects which layout this binding wraps; decides the root's type.
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final ImageView ivImage;

  /**
   * Typed as View so that it can hold a LinearLayout in variant 0 and a TextView in variant 1;
   * vTop is typed as View for the same reason.
   */
  @NonNull
  public final View tvTime;

  @NonNull
  public final View vTop;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvDays;

  /**
   * In this variant tvTime and vTop hold LinearLayouts, and variant 0 makes getRoot cast to
   * LinearLayout.
   */
  public TimeSlotBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout tvTime, @NonNull LinearLayout vTop, @NonNull TextView tv4,
      @NonNull TextView tvDays) {
    this.variant = 0;
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTime = tvTime;
    this.vTop = vTop;
    this.tv4 = tv4;
    this.tvDays = tvDays;
  }

  /**
   * The parameter order here differs from the other constructor: tv4, tvDays, tvTime and then
   * vTop. Variant 1 reaches the default ConstraintLayout cast.
   */
  public TimeSlotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tv4, @NonNull TextView tvDays, @NonNull TextView tvTime,
      @NonNull View vTop) {
    this.variant = 1;
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tv4 = tv4;
    this.tvDays = tvDays;
    this.tvTime = tvTime;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Any value other than 0 is treated as a ConstraintLayout root. Only 0 and 1 are ever set by
    // the constructors.
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @NonNull
  public static TimeSlotBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with a
    // ClassCastException before a missing child can be reported.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivImage == null) {
        break missingId;
      }

      // tv1 must be present for bind to succeed, although the constructor does not take it.
      id = R.id.tv1;
      TextView tv1 = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vTop;
      // No cast is applied, so any view type with this id satisfies the check.
      View vTop = androidx.compose.animation.core.c.u(id, rootView);
      if (vTop == null) {
        break missingId;
      }

      // Six view arguments with a ConstraintLayout first match only the second constructor, which
      // sets variant 1.
      return new TimeSlotBinding(rootLayout, ivImage, tv4, tvDays, tvTime, vTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
