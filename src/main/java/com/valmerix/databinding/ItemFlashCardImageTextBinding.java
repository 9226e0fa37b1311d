/*
 * Holds the views of one flash-card slide, from its click area and web view to the last-page
 * button area with its labels and animation. The class has no inflate or bind, so every view
 * arrives through the public constructor and is stored as passed. getRoot returns whatever
 * CardView came in as rootView.
 */
package com.valmerix.databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** A flash-card slide (flash_card_image_text_item_layout), built view by view by FlashCardAdapter; the root card is also its cardView. */
public final class ItemFlashCardImageTextBinding implements ViewBinding {
  @NonNull public final CardView rootView;
  @NonNull public final ConstraintLayout clCardWebViewClick;
  @NonNull public final CardView cardView;
  @NonNull public final TextView goBackToCourseTv;
  @NonNull public final ImageView ivFlashLogo;
  @NonNull public final LottieAnimationView laFlashCard;
  @NonNull public final ConstraintLayout llLastPageBtn;
  @NonNull public final TextView tvCompleted;
  @NonNull public final TextView tvKeep;
  @NonNull public final WebView wvTextImageData;

  public ItemFlashCardImageTextBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clCardWebViewClick, @NonNull CardView cardView,
      @NonNull TextView goBackToCourseTv, @NonNull ImageView ivFlashLogo,
      @NonNull LottieAnimationView laFlashCard, @NonNull ConstraintLayout llLastPageBtn,
      @NonNull TextView tvCompleted, @NonNull TextView tvKeep, @NonNull WebView wvTextImageData) {
    this.rootView = rootView;
    this.clCardWebViewClick = clCardWebViewClick;
    this.cardView = cardView;
    this.goBackToCourseTv = goBackToCourseTv;
    this.ivFlashLogo = ivFlashLogo;
    this.laFlashCard = laFlashCard;
    this.llLastPageBtn = llLastPageBtn;
    this.tvCompleted = tvCompleted;
    this.tvKeep = tvKeep;
    this.wvTextImageData = wvTextImageData;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
