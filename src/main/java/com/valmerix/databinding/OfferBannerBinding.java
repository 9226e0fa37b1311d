/*
 * Wraps the offer banner: bind checks the title and timer labels by id and throws with the first
 * absent one's name. Otherwise it stores both with the root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The home screen's limited offer banner and its countdown. */
public final class OfferBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * This class only holds the timer label and sets no text on it.
   */
  @NonNull
  public final TextView timerText;

  /**
   * Public, so a caller can pass the three views directly, skipping the id checks in bind.
   */
  public OfferBannerBinding(@NonNull LinearLayout bannerLayout, @NonNull TextView tvTitle, @NonNull TextView timerText) {
    this.bannerLayout = bannerLayout;
    this.tvTitle = tvTitle;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return bannerLayout;
  }

  @NonNull
  public static OfferBannerBinding bind(@NonNull View rootView) {
    int id;
    // tvTitle is checked before timerText, so when both are absent the message names tvTitle.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.timerText;
      TextView timerText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (timerText == null) {
        break missingId;
      }
      return new OfferBannerBinding((LinearLayout) rootView, tvTitle, timerText);
    }
    // Reached only by a break, when id holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
