/*
 * Binds activity_slider, whose root LinearLayout holds a ViewPager2 and three TextViews. inflate
 * always inflates without attaching and adds the root to the parent by hand, and bind checks each
 * view for null in a fixed order, so a layout missing one fails at once with that view's resource
 * name.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.valmerix.R;

public final class ActivitySliderBinding implements ViewBinding {
  /**
   * Private, so other code reaches the root only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final TextView btnOtp;

  @NonNull
  public final TextView tvLogin;

  private ActivitySliderBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TextView btnGoogle, @NonNull TextView btnOtp, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.btnGoogle = btnGoogle;
    this.btnOtp = btnOtp;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root, which is then added
    // by hand; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySliderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so breaking out of the labelled block leaves it on the
    // first view u returned null for; a layout with no btnOtp, for example, passes two checks,
    // breaks at the third and reports btnOtp.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) u(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      TextView btnGoogle = (TextView) u(id, rootView);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnOtp;
      TextView btnOtp = (TextView) u(id, rootView);
      if (btnOtp == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = (TextView) u(id, rootView);
      if (tvLogin == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root cast still needs a LinearLayout.
      return new ActivitySliderBinding((LinearLayout) rootView, viewPager, btnGoogle, btnOtp, tvLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
