/*
 * Binds a layout by attaching to an existing root view instead of inflating one. bind checks four
 * children by id in order and, if all are present, builds the binding with variant 2. That variant
 * makes getRoot cast back to ConstraintLayout. The fields are declared with general types so that
 * the general constructor can take roots of other kinds, paired with variant 0 or 1.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

public final class LearnEarnBinding implements ViewBinding {
  // Selects which layout this binding wraps; decides the root's type.
  public final int variant;

  @NonNull
  public final ViewGroup rootLayout;

  @NonNull
  public final View constraintLayout;

  @NonNull
  public final Object learnEarnText;

  @NonNull
  public final View shareCodeText;

  public LearnEarnBinding(@NonNull ViewGroup rootLayout, @NonNull View constraintLayout,
      @NonNull Object learnEarnText, @NonNull View shareCodeText, int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.constraintLayout = constraintLayout;
    this.learnEarnText = learnEarnText;
    this.shareCodeText = shareCodeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // 0 pairs with a RelativeLayout root, 1 with a LinearLayout root, and any other value with a
    // ConstraintLayout root. A variant that does not fit the root's runtime type fails here with a
    // ClassCastException.
    switch (variant) {
      case 0:
        return (RelativeLayout) rootLayout;
      case 1:
        return (LinearLayout) rootLayout;
      default:
        return (ConstraintLayout) rootLayout;
    }
  }

  @NonNull
  public static LearnEarnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The guideline is checked before the root is cast, so a missing guideline produces the
      // missing-view exception even if the root is not a ConstraintLayout.
      id = R.id.guideline;
      Guideline guideline = (Guideline) androidx.compose.animation.core.c.u(id, rootView);
      if (guideline == null) {
        break missingId;
      }

      // A root of another type throws a ClassCastException at this point, after the guideline has
      // been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvLearnEarn;
      TextView learnEarnText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (learnEarnText == null) {
        break missingId;
      }

      // tvLikeToUSe must be present for bind to succeed, although the binding holds only the other
      // two texts.
      id = R.id.tvLikeToUSe;
      TextView likeToUSeText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (likeToUSeText == null) {
        break missingId;
      }

      id = R.id.tvShareCode;
      TextView shareCodeText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (shareCodeText == null) {
        break missingId;
      }

      // The same ConstraintLayout fills both rootLayout and constraintLayout. learnEarnText,
      // declared as Object, holds a TextView here. Variant 2 reaches the default ConstraintLayout
      // cast in getRoot.
      return new LearnEarnBinding(rootLayout, rootLayout, learnEarnText, shareCodeText, 2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
