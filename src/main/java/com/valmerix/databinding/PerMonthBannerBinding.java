/*
 * Wraps the per-month banner: inflate turns per_month_banner into views, and bind picks out the
 * price label for the private constructor.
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

/** The Learn tab's per-month pricing banner (llPerMonthBanner): its price line. */
public final class PerMonthBannerBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView priceText;

  private PerMonthBannerBinding(LinearLayout rootView, TextView priceText) {
    this.rootView = rootView;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerMonthBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // attach goes straight to LayoutInflater.inflate, and there is no one-argument overload, so
    // callers always name a parent and an attach flag.
    return bind(inflater.inflate(R.layout.per_month_banner, parent, attach));
  }

  @NonNull
  public static PerMonthBannerBinding bind(@NonNull View root) {
    // The price label is cast to TextView without a null check, and the root must be a
    // LinearLayout.
    return new PerMonthBannerBinding((LinearLayout) root, (TextView) u(R.id.priceText, root));
  }
}
