package com.valmerix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The half-screen offer banner: its claim view, which the banner's own claim clicks through to. */
public final class CorrectQuestionsBinding implements ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final View claimView;

  public CorrectQuestionsBinding(@NonNull View rootView, @NonNull View claimView) {
    this.rootView = rootView;
    this.claimView = claimView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
