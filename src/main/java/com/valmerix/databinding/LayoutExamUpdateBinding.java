package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout_exam_update, the "add your exam date" card of the Learn tab (variant 4; the
 * removed-category card shares the layout). primaryAction is tvYes, closeAction tvNo.
 */
public final class LayoutExamUpdateBinding implements ViewBinding {
  public final int variant;

  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  @NonNull
  public final View primaryAction;

  @NonNull
  public final View closeAction;

  public LayoutExamUpdateBinding(@NonNull CardView rootView, @NonNull ImageView ivImage, @NonNull TextView tvNo,
      @NonNull TextView tvYes, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
    this.primaryAction = tvYes;
    this.closeAction = tvNo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
