package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The Learn tab's info popup under its banner: its container and the info icon that opens the details. */
public final class LearnInfoPopupBinding implements ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final View popupContainer;
  @NonNull public final TextView infoIcon;

  public LearnInfoPopupBinding(@NonNull View rootView, @NonNull View popupContainer, @NonNull TextView infoIcon) {
    this.rootView = rootView;
    this.popupContainer = popupContainer;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
