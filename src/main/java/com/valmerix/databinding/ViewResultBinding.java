/*
 * Binds either a result card (variant 1, with a CardView root, built by bind) or a
 * ConstraintLayout screen with an included layout (variant 0, built through its constructor),
 * exposing both through the same fields. bind checks eight child ids in order and fails on the
 * first one that u(id, view) does not supply. getRoot casts the root according to variant.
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

public final class ViewResultBinding implements ViewBinding {

  // Selects which root view type getRoot() casts to; the class is shared by several layouts.
  public final int variant;

  public final ViewGroup rootView;

  /**
   * Typed Object because its content depends on the variant: in variant 1 it is the same CardView
   * as rootView, and in variant 0 it is an IncludedLayoutBinding.
   */
  public final Object cardRoot;

  public final ImageView iconView;

  public final TextView titleText;

  public final TextView nameText;

  public final TextView unlockText;

  /**
   * Typed View because variant 0 stores an ImageView here while variant 1 stores a TextView.
   */
  public final View unlockDocsText;

  public ViewResultBinding(CardView rootView, CardView cardRoot, ImageView iconView, TextView titleText, TextView nameText, TextView unlockText, TextView unlockDocsText) {
    this.variant = 1;
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.iconView = iconView;
    this.titleText = titleText;
    this.nameText = nameText;
    this.unlockText = unlockText;
    this.unlockDocsText = unlockDocsText;
  }

  /**
   * Variant 0 keeps the included layout in cardRoot and secondIconView in unlockDocsText.
   */
  public ViewResultBinding(ConstraintLayout rootView, IncludedLayoutBinding includedLayout, TextView titleText, ImageView iconView, ImageView secondIconView, RelativeLayout relativeLayout, TextView textView, TextView nameText, TextView unlockText) {
    this.variant = 0;
    this.rootView = rootView;
    this.cardRoot = includedLayout;
    this.titleText = titleText;
    this.iconView = iconView;
    this.unlockDocsText = secondIconView;
    this.nameText = nameText;
    this.unlockText = unlockText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (CardView) rootView;
    }
  }

  @NonNull
  public static ViewResultBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The root itself must be a CardView. This cast runs before any lookup, so a wrong root type
      // throws ClassCastException instead of the missing-view exception.
      CardView cardView = (CardView) view;
      // The cvViewResult child must exist and be a TextView, but it serves only as a check;
      // llBuyNow and tvAttemptAgain are likewise required and not stored.
      id = ViewIds.cvViewResult;
      TextView viewResultText = (TextView) u(id, view);
      if (viewResultText == null) {
        break missingId;
      }

      id = ViewIds.ivCatIcon;
      ImageView iconView = (ImageView) u(id, view);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.llBuyNow;
      LinearLayout llBuyNow = (LinearLayout) u(id, view);
      if (llBuyNow == null) {
        break missingId;
      }

      id = ViewIds.tv1;
      TextView titleText = (TextView) u(id, view);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tvAttemptAgain;
      TextView tvAttemptAgain = (TextView) u(id, view);
      if (tvAttemptAgain == null) {
        break missingId;
      }

      id = ViewIds.tvCatName;
      TextView nameText = (TextView) u(id, view);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.tvUnlockCourses;
      TextView unlockText = (TextView) u(id, view);
      if (unlockText == null) {
        break missingId;
      }

      id = ViewIds.tvUnlockDocsVids;
      TextView unlockDocsText = (TextView) u(id, view);
      if (unlockDocsText == null) {
        break missingId;
      }
      // cardView fills both rootView and cardRoot, so in variant 1 those two fields refer to the
      // same object.
      return new ViewResultBinding(cardView, cardView, iconView, titleText, nameText,
          unlockText, unlockDocsText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
