/*
 * Inflates or binds one Learn row and exposes its title, subtitle, Lottie hint and tip view. Both
 * inflate overloads end in bind, which checks the four ids in order: title, subtitle, animation,
 * tip. It throws with the resource name of the first id that yields null. A layout lacking the
 * animation or tip view therefore cannot be bound here, even if those views would stay hidden.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.valmerix.customViews.TipView;

/** Binding of item_learn_row: one row (title and subtitle) of the Learn tab's lists. */
public final class ItemLearnRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  /** The tap hint that some lists show until the user has tapped twice (hidden otherwise). */
  @NonNull
  public final LottieAnimationView animationView;

  /** The enrolled courses' tap tip (hidden otherwise). */
  @NonNull
  public final TipView tipView;

  private ItemLearnRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle,
      @NonNull LottieAnimationView animationView, @NonNull TipView tipView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.animationView = animationView;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearnRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearnRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so LayoutInflater returns the row's own LinearLayout, which bind
    // casts. The row is added to parent afterwards only when attachToParent is set, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.item_learn_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearnRowBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup under way, so after a break it names the failed view; for example, a
    // row missing tipView throws "Missing required view with ID: <package>:id/tipView".
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) u(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) u(id, rootView);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) u(id, rootView);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.tipView;
      TipView tipView = (TipView) u(id, rootView);
      if (tipView == null) {
        break missingId;
      }

      return new ItemLearnRowBinding((LinearLayout) rootView, tvTitle, tvSubTitle, animationView, tipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
