/*
 * Gives typed access to activity_subscription_base, rooted in a LinearLayout: inflate builds the
 * layout and bind casts the root and the value u returns for each of four ids into the private
 * constructor's parameters.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The bundles of a category, with the plans' intro video and the referral-code link. */
public final class ActivitySubscriptionBaseBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTitle;
  /**
   * Typed only as FrameLayout, so callers get no player-specific methods from the binding.
   */
  @NonNull public final FrameLayout videoContainer;
  @NonNull public final RecyclerView rvBundles;
  @NonNull public final TextView tvReferral;

  private ActivitySubscriptionBaseBinding(LinearLayout rootView, TextView tvTitle, FrameLayout videoContainer, RecyclerView rvBundles, TextView tvReferral) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.videoContainer = videoContainer;
    this.rvBundles = rvBundles;
    this.tvReferral = tvReferral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_subscription_base, parent, attach));
  }

  @NonNull
  public static ActivitySubscriptionBaseBinding bind(@NonNull View root) {
    // The u calls follow the constructor's parameter order, tvTitle, videoContainer, rvBundles,
    // tvReferral; tvTitle and tvReferral share a type, so swapping them would compile, and the
    // root cast needs a LinearLayout.
    return new ActivitySubscriptionBaseBinding((LinearLayout) root,
        (TextView) u(R.id.tvTitle, root),
        (FrameLayout) u(R.id.videoContainer, root),
        (RecyclerView) u(R.id.rvBundles, root),
        (TextView) u(R.id.tvReferral, root));
  }
}
