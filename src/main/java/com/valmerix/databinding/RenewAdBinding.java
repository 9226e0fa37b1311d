/*
 * Binds layout_renew_ad: a LinearLayout root, a prompt view, a countdown block with day, hour,
 * minute and second text views, and an expired block. Only bind exists. It resolves seven ids in a
 * loop and stops at the first null result with a NullPointerException that names that id.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of layout_renew_ad: the renew prompt, the countdown to the plan's end and the expired notice. */
public final class RenewAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View promptView;

  /** The prompt's text, as the older Learn tab's renew ad (ClickHandler 6) reads it. */
  @NonNull
  public final TextView tvAdText;

  @NonNull
  public final View countdownLayout;

  @NonNull
  public final View expiredLayout;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSeconds;

  private RenewAdBinding(@NonNull LinearLayout rootView, @NonNull View promptView, @NonNull View countdownLayout,
      @NonNull View expiredLayout, @NonNull TextView tvDays, @NonNull TextView tvHours, @NonNull TextView tvMinutes,
      @NonNull TextView tvSeconds) {
    this.rootView = rootView;
    this.promptView = promptView;
    // This is the same view as promptView, cast once here, so promptView must be a TextView or
    // construction throws ClassCastException.
    this.tvAdText = (TextView) promptView;
    this.countdownLayout = countdownLayout;
    this.expiredLayout = expiredLayout;
    this.tvDays = tvDays;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewAdBinding bind(@NonNull View rootView) {
    // The order of this array fixes the views index: 0 to 2 go to the untyped fields, and 3 to 6
    // are cast to TextView for the four countdown parts.
    int[] ids = {R.id.promptView, R.id.countdownLayout, R.id.expiredLayout, R.id.tvDays, R.id.tvHours, R.id.tvMinutes,
        R.id.tvSeconds};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = u(ids[i], rootView);
      // Checked inside the loop so the message names ids[i], the exact id that failed; for
      // example, a null tvHours fails at i = 4, after four views were found.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new RenewAdBinding((LinearLayout) rootView, views[0], views[1], views[2], (TextView) views[3],
        (TextView) views[4], (TextView) views[5], (TextView) views[6]);
  }
}
