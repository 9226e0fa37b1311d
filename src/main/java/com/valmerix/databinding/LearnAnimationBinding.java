package com.valmerix.databinding;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

/** The animation the Learn tab plays when its container scrolls into view (lottieView). */
public final class LearnAnimationBinding {
  @NonNull
  public final LottieAnimationView lottieView;

  public LearnAnimationBinding(@NonNull LottieAnimationView lottieView) {
    this.lottieView = lottieView;
  }
}
