/*
 * Gives typed access to activity_test_result, rooted in a LinearLayout, to its TabLayout and
 * ViewPager2: inflate builds the layout and bind passes the root and the value u returns for each
 * id to the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;

/** A test's result: the score and solutions pages. */
public final class ActivityTestResultBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  /**
   * The binding does not connect tabLayout to viewPager; any syncing between them happens in the
   * code that uses it.
   */
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager2 viewPager;

  private ActivityTestResultBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_test_result, parent, attach));
  }

  @NonNull
  public static ActivityTestResultBinding bind(@NonNull View root) {
    // The root cast needs a LinearLayout or throws ClassCastException.
    return new ActivityTestResultBinding((LinearLayout) root,
        (TabLayout) u(R.id.tabLayout, root),
        (ViewPager2) u(R.id.viewPager, root));
  }
}
