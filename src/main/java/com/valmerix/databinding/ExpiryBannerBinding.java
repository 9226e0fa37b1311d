/*
 * Wraps either of two layouts that share a LinearLayout root and a tvDescription child. The entry
 * point fixes which one is bound. inflate requires five ids and fills every field, while bind
 * requires only tvDescription and leaves the four reminder views null. Code holding a bound footer
 * must check those fields for null before use.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * One binding type for two layouts. bind() wraps the Learn tab's trusted-by footer (its root is
 * bannerLayout, with tvDescription); inflate() builds expiry_banner, the study reminder dialog,
 * whose root is dialogLayout. The reminder fields are null for the footer.
 */
public final class ExpiryBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed under the footer's name.
   */
  @NonNull
  public final View bannerLayout;

  @NonNull
  public final TextView tvDescription;

  public final LinearLayout dialogLayout;

  public final View infoLayout, descriptionLayout, secondaryButton;

  public final TextView primaryButton;

  private ExpiryBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDescription, @Nullable View infoLayout,
      @Nullable View descriptionLayout, @Nullable TextView primaryButton, @Nullable View secondaryButton) {
    this.rootView = rootView;
    this.bannerLayout = rootView;
    this.tvDescription = tvDescription;
    // infoLayout marks the reminder layout: bind passes null for it, so dialogLayout stays null
    // there. Through inflate, dialogLayout is the root itself.
    this.dialogLayout = infoLayout == null ? null : rootView;
    this.infoLayout = infoLayout;
    this.descriptionLayout = descriptionLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and there is no overload that takes one, so the root gets no layout
    // params from a container.
    View rootView = inflater.inflate(R.layout.expiry_banner, null, false);
    int id;
    // Checks run in field order, and id tracks the current one. If primaryButton is absent, the
    // break leaves id at R.id.primaryButton, and that name goes into the exception.
    missingId: {
      id = R.id.tvDescription;
      TextView tvDescription = (TextView) u(id, rootView);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.infoLayout;
      View infoLayout = u(id, rootView);
      if (infoLayout == null) {
        break missingId;
      }
      id = R.id.descriptionLayout;
      View descriptionLayout = u(id, rootView);
      if (descriptionLayout == null) {
        break missingId;
      }
      id = R.id.primaryButton;
      TextView primaryButton = (TextView) u(id, rootView);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.secondaryButton;
      View secondaryButton = u(id, rootView);
      if (secondaryButton == null) {
        break missingId;
      }
      return new ExpiryBannerBinding((LinearLayout) rootView, tvDescription, infoLayout, descriptionLayout,
          primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExpiryBannerBinding bind(@NonNull View rootView) {
    // Only tvDescription is required here. A root passed in that also has the reminder's children
    // still binds, with those fields null.
    int id = R.id.tvDescription;
    TextView tvDescription = (TextView) u(id, rootView);
    if (tvDescription == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ExpiryBannerBinding((LinearLayout) rootView, tvDescription, null, null, null, null);
  }
}
