package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding of the Learn tab's floating row (id floatingPromo): a short message, the survey card
 * (id cvStartSurvey) and the offer banner (rlOfferContainer holding cardOffer, its text and button).
 */
public final class FloatingPromoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMessage, tvOfferText;

  @NonNull
  public final View cvStartSurvey, cardOffer, btnOffer, rlOfferContainer;

  private FloatingPromoBinding(@NonNull FrameLayout rootView, View[] views) {
    this.rootView = rootView;
    this.tvMessage = (TextView) views[0];
    this.cvStartSurvey = views[1];
    this.rlOfferContainer = views[2];
    this.cardOffer = views[3];
    this.tvOfferText = (TextView) views[4];
    this.btnOffer = views[5];
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingPromoBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.tvMessage, R.id.cvStartSurvey, R.id.rlOfferContainer, R.id.cardOffer, R.id.tvOfferText, R.id.btnOffer};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = u(ids[i], rootView);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new FloatingPromoBinding((FrameLayout) rootView, views);
  }
}
