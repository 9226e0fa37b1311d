/*
 * Wraps the plan-features block: inflate builds plan_features, and bind picks out the feature
 * block with its text and the included-courses block with its list. The private constructor stores
 * all four with the root.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** What a plan gives and the bundles its courses come in. */
public final class PlanFeaturesBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  /**
   * The container blocks are kept apart from their contents, so a caller can hide a whole block,
   * such as coursesForYouBlock, without touching the list inside it.
   */
  @NonNull public final LinearLayout packageFeatureBlock;
  @NonNull public final TextView tvFeatures;
  @NonNull public final LinearLayout coursesForYouBlock;
  @NonNull public final RecyclerView rvIncludedCourses;

  private PlanFeaturesBinding(LinearLayout rootView, LinearLayout packageFeatureBlock, TextView tvFeatures, LinearLayout coursesForYouBlock, RecyclerView rvIncludedCourses) {
    this.rootView = rootView;
    this.packageFeatureBlock = packageFeatureBlock;
    this.tvFeatures = tvFeatures;
    this.coursesForYouBlock = coursesForYouBlock;
    this.rvIncludedCourses = rvIncludedCourses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanFeaturesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // attach is handed straight to the inflater rather than applied with addView afterwards.
    return bind(inflater.inflate(R.layout.plan_features, parent, attach));
  }

  @NonNull
  public static PlanFeaturesBinding bind(@NonNull View root) {
    // Results of u are cast in constructor order (two LinearLayouts, a TextView, a RecyclerView)
    // with no null check. Swapping two ids of the same type still compiles but gives the wrong
    // view.
    return new PlanFeaturesBinding((LinearLayout) root,
        (LinearLayout) u(R.id.packageFeatureBlock, root),
        (TextView) u(R.id.tvFeatures, root),
        (LinearLayout) u(R.id.coursesForYouBlock, root),
        (RecyclerView) u(R.id.rvIncludedCourses, root));
  }
}
