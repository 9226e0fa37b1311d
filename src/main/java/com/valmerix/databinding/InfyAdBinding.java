/*
 * Binds an inflated offer-ad layout and exposes its title, the timer container and the countdown
 * text. bind checks three ids in order (title, then timer container, then countdown text) and
 * throws on the first that yields null. The root must be a LinearLayout, or the final cast fails.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of layout_infy_ad: the infinity offer ad and its countdown. */
public final class InfyAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adTitle;

  /**
   * Declared as View although the constructor only accepts a LinearLayout, so callers that need
   * layout methods must cast it.
   */
  @NonNull
  public final View timerLayout;

  @NonNull
  public final TextView tvOfferTimer;

  private InfyAdBinding(@NonNull LinearLayout rootView, @NonNull TextView adTitle, @NonNull LinearLayout timerLayout, @NonNull TextView tvOfferTimer) {
    this.rootView = rootView;
    this.adTitle = adTitle;
    this.timerLayout = timerLayout;
    this.tvOfferTimer = tvOfferTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfyAdBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup, so after a break id names the missing view; for
    // example, a missing countdown gives "Missing required view with ID:
    // <package>:id/tvOfferTimer".
    missingId: {
      id = R.id.adTitle;
      TextView adTitle = (TextView) u(id, rootView);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      LinearLayout timerLayout = (LinearLayout) u(id, rootView);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.tvOfferTimer;
      TextView tvOfferTimer = (TextView) u(id, rootView);
      if (tvOfferTimer == null) {
        break missingId;
      }

      return new InfyAdBinding((LinearLayout) rootView, adTitle, timerLayout, tvOfferTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
