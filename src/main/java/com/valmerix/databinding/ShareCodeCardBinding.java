/*
 * Holds a CardView root and four text views, the code value among them, all handed in through the
 * public constructor; with no inflate or bind here, the caller finds the views first.
 * ReferEarnSheetBinding keeps one of these as inShareCode.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** The refer-and-earn sheet's card with the user's code: copy, share and WhatsApp. */
public final class ShareCodeCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvCopyCode, tvShareCode, tvShareCodeValue, tvWhatsapp;

  public ShareCodeCardBinding(@NonNull CardView rootView, @NonNull TextView tvCopyCode, @NonNull TextView tvShareCode,
      @NonNull TextView tvShareCodeValue, @NonNull TextView tvWhatsapp) {
    this.rootView = rootView;
    this.tvCopyCode = tvCopyCode;
    this.tvShareCode = tvShareCode;
    this.tvShareCodeValue = tvShareCodeValue;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
