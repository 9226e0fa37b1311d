/*
 * Gives typed access to ad_text, a LinearLayout holding one TextView: inflate builds the layout
 * and bind passes the root and the value u returns for adTextView to the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** An ad line: its text. */
public final class AdTextBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView adTextView;
  /** adTextView, under the name the ad's click reads. */
  @NonNull public final TextView adText;

  /**
   * adTextView and adText are set to the same object, so text or listeners set through one show
   * through the other.
   */
  private AdTextBinding(LinearLayout rootView, TextView adTextView) {
    this.rootView = rootView;
    this.adTextView = adTextView;
    this.adText = adTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.ad_text, parent, attach));
  }

  @NonNull
  public static AdTextBinding bind(@NonNull View root) {
    return new AdTextBinding((LinearLayout) root,
        (TextView) u(R.id.adTextView, root));
  }
}
