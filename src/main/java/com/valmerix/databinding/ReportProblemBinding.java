/*
 * Binds report_problem: a LinearLayout root with two option text views and a cancel text view.
 * inflate inflates the layout with no parent, and bind takes the views as one array from
 * BindingViews.find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The report-a-problem sheet (report_problem): the two problems a reader can pick, and cancel. */
public final class ReportProblemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvFirstOption;
  @NonNull public final TextView tvSecondOption;
  @NonNull public final TextView tvCancel;

  /**
   * Reads the array by position: 0 is the root, then tvFirstOption, tvSecondOption and tvCancel in
   * the order bind passes their ids; a mismatch casts the wrong view.
   */
  private ReportProblemBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    tvFirstOption = (TextView) v[1];
    tvSecondOption = (TextView) v[2];
    tvCancel = (TextView) v[3];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.report_problem, null, false));
  }

  @NonNull
  public static ReportProblemBinding bind(@NonNull View rootView) {
    return new ReportProblemBinding(BindingViews.find(rootView, R.id.tvFirstOption, R.id.tvSecondOption, R.id.tvCancel));
  }
}
