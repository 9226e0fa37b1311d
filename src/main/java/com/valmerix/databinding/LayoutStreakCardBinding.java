/*
 * Wraps the streak card: bind checks three labels in turn and builds the binding only when all
 * three are there. Otherwise it throws, naming the first absent id. The private constructor also
 * exposes the root a second time as clStreakCard.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of layout_streak_card: the streak days and the learning time of today. */
public final class LayoutStreakCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clStreakCard;

  @NonNull
  public final TextView tvStreakDays;

  /**
   * Typed View although the constructor takes a TextView, so setting text on it needs a cast.
   */
  @NonNull
  public final View tvLearningTime;

  @NonNull
  public final TextView tvLearningTimeLabel;

  private LayoutStreakCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvStreakDays, @NonNull TextView tvLearningTime, @NonNull TextView tvLearningTimeLabel) {
    this.rootView = rootView;
    this.clStreakCard = rootView;
    this.tvStreakDays = tvStreakDays;
    this.tvLearningTime = tvLearningTime;
    this.tvLearningTimeLabel = tvLearningTimeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStreakCardBinding bind(@NonNull View rootView) {
    int id;
    // Inside this labelled block, each null result breaks out with id still holding the id just
    // tried. Only a full pass reaches the return inside the block.
    missingId: {
      id = R.id.tvStreakDays;
      TextView tvStreakDays = (TextView) u(id, rootView);
      if (tvStreakDays == null) {
        break missingId;
      }

      id = R.id.tvLearningTime;
      TextView tvLearningTime = (TextView) u(id, rootView);
      if (tvLearningTime == null) {
        break missingId;
      }

      id = R.id.tvLearningTimeLabel;
      TextView tvLearningTimeLabel = (TextView) u(id, rootView);
      if (tvLearningTimeLabel == null) {
        break missingId;
      }

      return new LayoutStreakCardBinding((ConstraintLayout) rootView, tvStreakDays, tvLearningTime, tvLearningTimeLabel);
    }
    // Turns the failing id into its resource name for the message. For example, a layout lacking
    // tvLearningTime reports that name, because tvStreakDays passed first.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException raised inside bind itself, so a layout that does not
    // match this binding fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
