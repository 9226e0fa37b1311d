/*
 * Wraps one of two layouts, chosen by the entry point. inflate requires icon, promoTitle and
 * message and leaves the six row fields null. bind requires the six row ids and leaves icon,
 * promoTitle, message and container null. Both paths end in the private constructor, which sorts
 * the arguments into fields.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * One binding type for two layouts. bind() wraps the Learn tab's floating row (id floatingPromo): a
 * short message, the survey card (id cvStartSurvey) and the offer banner (rlOfferContainer holding
 * cardOffer, its text and button). inflate() builds floating_promo, the "reminder
 * set" message: icon, title and text in a ConstraintLayout (container). The other layout's fields are
 * null.
 */
public final class FloatingPromoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public final TextView tvMessage;

  public final View cvStartSurvey;

  public final View rlOfferContainer, cardOffer, btnOffer;

  public final TextView tvOfferText;

  public final View container, icon;

  public final TextView promoTitle, message;

  /**
   * offer is either null or four views in the order container, card, text, button; the text slot
   * is cast to TextView. container is set to the root only when icon is non-null, which marks the
   * inflated layout.
   */
  private FloatingPromoBinding(@NonNull View rootView, @Nullable TextView tvMessage, @Nullable View cvStartSurvey,
      @Nullable View icon, @Nullable TextView promoTitle, @Nullable TextView message, @Nullable View[] offer) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.cvStartSurvey = cvStartSurvey;
    this.rlOfferContainer = offer == null ? null : offer[0];
    this.cardOffer = offer == null ? null : offer[1];
    this.tvOfferText = offer == null ? null : (TextView) offer[2];
    this.btnOffer = offer == null ? null : offer[3];
    this.container = icon == null ? null : rootView;
    this.icon = icon;
    this.promoTitle = promoTitle;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingPromoBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.floating_promo, null, false);
    // The nested checks keep id at the last looked-up id, so falling out names the first absent
    // view. With icon present and promoTitle absent, the exception names promoTitle.
    int id = R.id.icon;
    View icon = u(id, rootView);
    if (icon != null) {
      id = R.id.promoTitle;
      TextView promoTitle = (TextView) u(id, rootView);
      if (promoTitle != null) {
        id = R.id.message;
        TextView message = (TextView) u(id, rootView);
        if (message != null) {
          return new FloatingPromoBinding(rootView, null, null, icon, promoTitle, message, null);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FloatingPromoBinding bind(@NonNull View rootView) {
    // Index order matters: slot 0 becomes tvMessage, slot 1 becomes cvStartSurvey, and slots 2 to
    // 5 are copied into the offer array in that order.
    int[] ids = {R.id.tvMessage, R.id.cvStartSurvey, R.id.rlOfferContainer, R.id.cardOffer, R.id.tvOfferText, R.id.btnOffer};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = u(ids[i], rootView);
      // The first absent id stops the loop, and its resource name goes into the exception.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new FloatingPromoBinding(rootView, (TextView) views[0], views[1], null, null, null,
        new View[] {views[2], views[3], views[4], views[5]});
  }
}
