/*
 * Binds the analysis layout: a ScrollView root with nine children, including an MPAndroidChart
 * LineChart and a RecyclerView of tests. inflate builds R.layout.fragment_analysis_new and
 * optionally adds it to parent. bind looks up each child by id and casts it in constructor order.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.LineChart;
import com.valmerix.R;

/** The analysis dashboard: range, learning minutes and their chart, attempted tests, leaderboard. */
public final class FragmentAnalysisNewBinding implements ViewBinding {
  @NonNull public final ScrollView rootView;
  @NonNull public final TextView tvRange;
  /**
   * ivInfo and ivBack are typed as TextView, and the casts in bind require that type in the
   * layout.
   */
  @NonNull public final TextView ivInfo;
  @NonNull public final TextView tvMinutes;
  @NonNull public final LineChart lineChart;
  @NonNull public final TextView tvTestsCount;
  @NonNull public final RecyclerView rvTests;
  @NonNull public final TextView tvRetry;
  @NonNull public final TextView tvLeaderboard;
  @NonNull public final TextView ivBack;

  private FragmentAnalysisNewBinding(ScrollView rootView, TextView tvRange, TextView ivInfo, TextView tvMinutes, LineChart lineChart, TextView tvTestsCount, RecyclerView rvTests, TextView tvRetry, TextView tvLeaderboard, TextView ivBack) {
    this.rootView = rootView;
    this.tvRange = tvRange;
    this.ivInfo = ivInfo;
    this.tvMinutes = tvMinutes;
    this.lineChart = lineChart;
    this.tvTestsCount = tvTestsCount;
    this.rvTests = rvTests;
    this.tvRetry = tvRetry;
    this.tvLeaderboard = tvLeaderboard;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalysisNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalysisNewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Inflated against parent without attaching; attach true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_analysis_new, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalysisNewBinding bind(@NonNull View root) {
    // Argument order must match the constructor's parameter order. Six of the nine children are
    // TextViews, so a swap still compiles but binds the wrong view. Nulls from u are not checked.
    return new FragmentAnalysisNewBinding((ScrollView) root,
        (TextView) u(R.id.tvRange, root),
        (TextView) u(R.id.ivInfo, root),
        (TextView) u(R.id.tvMinutes, root),
        (LineChart) u(R.id.lineChart, root),
        (TextView) u(R.id.tvTestsCount, root),
        (RecyclerView) u(R.id.rvTests, root),
        (TextView) u(R.id.tvRetry, root),
        (TextView) u(R.id.tvLeaderboard, root),
        (TextView) u(R.id.ivBack, root));
  }
}
