/*
 * Binds the gift banner layout without any lookups: bind only casts the given view to
 * ConstraintLayout, so a root of any other type throws ClassCastException.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of layout_gift_infinity: the gift banner card (id llGiftBanner). */
public final class LayoutGiftInfinityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View giftCard;

  private LayoutGiftInfinityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // giftCard is the root under a second name, so listeners or visibility set on it apply to the
    // whole card.
    this.giftCard = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftInfinityBinding bind(@NonNull View rootView) {
    return new LayoutGiftInfinityBinding((ConstraintLayout) rootView);
  }
}
