/*
 * Binds a LinearLayout root to five required child views. bind checks the value u returns for each
 * id in a fixed order and fails on the first missing one with its resource name; there is no
 * inflate here, so the caller inflates the layout and passes the root in.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of layout_bottom_banner: the refer-a-friend banner at the foot of the Learn tab. */
public final class BottomBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are typed View though the constructor takes an ImageView and TextViews, so callers
   * must cast to use text or image methods.
   */
  @NonNull
  public final View ivRefer;

  @NonNull
  public final View tvAlertTitle;

  @NonNull
  public final View tvStatement;

  @NonNull
  public final View tvLink;

  @NonNull
  public final View tvRefer;

  private BottomBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRefer, @NonNull TextView tvAlertTitle, @NonNull TextView tvStatement, @NonNull TextView tvLink, @NonNull TextView tvRefer) {
    this.rootView = rootView;
    this.ivRefer = ivRefer;
    this.tvAlertTitle = tvAlertTitle;
    this.tvStatement = tvStatement;
    this.tvLink = tvLink;
    this.tvRefer = tvRefer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the id that came back null and the
    // code after the block names that view; with no tvLink, for example, the fourth check breaks
    // and tvLink is reported.
    missingId: {
      id = R.id.ivRefer;
      ImageView ivRefer = (ImageView) u(id, rootView);
      if (ivRefer == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      TextView tvAlertTitle = (TextView) u(id, rootView);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tvStatement;
      TextView tvStatement = (TextView) u(id, rootView);
      if (tvStatement == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = (TextView) u(id, rootView);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvRefer;
      TextView tvRefer = (TextView) u(id, rootView);
      if (tvRefer == null) {
        break missingId;
      }

      // Reached only when all five views are present; the root must be a LinearLayout.
      return new BottomBannerBinding((LinearLayout) rootView, ivRefer, tvAlertTitle, tvStatement, tvLink, tvRefer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
