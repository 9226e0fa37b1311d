/*
 * Binds layout_streak_progress from an already inflated root: bind fetches the progress bar and
 * the minutes text by id and builds the binding, or throws naming the first id that came back
 * null. There are no inflate methods, so a caller must inflate the layout itself or pass the root
 * of an included layout.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of layout_streak_progress: the day's study time; its root (id streakProgress) is the tappable layoutStudyTime. */
public final class StreakProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View layoutStudyTime;

  @NonNull
  public final ProgressBar progressStudy;

  @NonNull
  public final TextView tvStudyMinutes;

  private StreakProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressStudy, @NonNull TextView tvStudyMinutes) {
    this.rootView = rootView;
    // layoutStudyTime is the root itself, not a child, so a click listener on it covers the whole
    // progress row.
    this.layoutStudyTime = rootView;
    this.progressStudy = progressStudy;
    this.tvStudyMinutes = tvStudyMinutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreakProgressBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked before the minutes text, so if both are missing the exception
    // names progressStudy.
    missingId: {
      id = R.id.progressStudy;
      ProgressBar progressStudy = (ProgressBar) u(id, rootView);
      if (progressStudy == null) {
        break missingId;
      }

      id = R.id.tvStudyMinutes;
      TextView tvStudyMinutes = (TextView) u(id, rootView);
      if (tvStudyMinutes == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException before any binding
      // is built.
      return new StreakProgressBinding((LinearLayout) rootView, progressStudy, tvStudyMinutes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
