/*
 * Binds the views of several layouts through one class: variant tells getRoot how to cast the
 * root, and three Object or View slots hold whatever each layout supplies. inflate builds the
 * error dialog layout with no parent, requires five child views, keeps three of them, and returns
 * variant 4 with a ConstraintLayout root. The constructor also copies each slot into the
 * banner-pager alias fields, so both names always read the same object.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.LayoutIds;
import com.valmerix.ViewIds;

public final class ErrorDialogBinding implements ViewBinding {

  // Selects which root view type getRoot() casts to; the class is shared by several layouts.
  public final int variant;

  public final ViewGroup rootView;

  public final Object ivError;

  public final View tvRetryNumber;

  public final Object tvloginWithOTP;

  /**
   * The banner pager's names for the same slots (variant 3, layout_banner_pager): the page dots,
   * the pager and the price timer are ivError, tvloginWithOTP and tvRetryNumber.
   */
  public final Object layoutDots;

  public final Object vpBanner;

  public final View tvPriceTimer;

  /**
   * tvRetryNumber comes before rootView in the argument list. The variant must match the root's
   * actual type, or getRoot throws ClassCastException.
   */
  public ErrorDialogBinding(int variant, View tvRetryNumber, ViewGroup rootView, Object ivError, Object tvloginWithOTP) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivError = ivError;
    this.tvRetryNumber = tvRetryNumber;
    this.tvloginWithOTP = tvloginWithOTP;
    this.layoutDots = ivError;
    this.vpBanner = tvloginWithOTP;
    this.tvPriceTimer = tvRetryNumber;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (RelativeLayout) rootView;
      case 1:
        return (DrawerLayout) rootView;
      case 2:
        return (LinearLayout) rootView;
      case 3:
        // Variant 3 and the default branch cast the same way; the variant 4 that inflate produces
        // lands in the default branch.
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied, and attachToRoot false has no effect.
    View view = inflater.inflate(LayoutIds.truecaller_error_dialog, null, false);
    int id;
    missingId: {
      id = ViewIds.ivError;
      ImageView ivError = (ImageView) u(id, view);
      if (ivError == null) {
        break missingId;
      }

      // tvPhoneConnectTitle and tvSwitchModeMessage must exist for inflation to succeed, but they
      // are not kept in the instance.
      id = ViewIds.tvPhoneConnectTitle;
      TextView tvPhoneConnectTitle = (TextView) u(id, view);
      if (tvPhoneConnectTitle == null) {
        break missingId;
      }

      id = ViewIds.tvRetryNumber;
      TextView tvRetryNumber = (TextView) u(id, view);
      if (tvRetryNumber == null) {
        break missingId;
      }

      id = ViewIds.tvSwitchModeMessage;
      TextView tvSwitchModeMessage = (TextView) u(id, view);
      if (tvSwitchModeMessage == null) {
        break missingId;
      }

      id = ViewIds.tvloginWithOTP;
      TextView tvloginWithOTP = (TextView) u(id, view);
      if (tvloginWithOTP == null) {
        break missingId;
      }

      return new ErrorDialogBinding(4, tvRetryNumber, (ConstraintLayout) view, ivError, tvloginWithOTP);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
