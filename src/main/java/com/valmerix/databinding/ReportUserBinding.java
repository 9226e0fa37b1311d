/*
 * Binds report_user: a LinearLayout root holding a comment field and submit and cancel text views.
 * Inflation hands the root to bind, which obtains the views as one array from BindingViews.find
 * and passes it to the private constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The report-user dialog (report_user). */
public final class ReportUserBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final EditText commentEditText;
  @NonNull public final TextView btnSubmit;
  @NonNull public final TextView btnCancel;

  /**
   * Index 0 is the root, and 1 to 3 follow bind's id order: commentEditText, btnSubmit, btnCancel.
   */
  private ReportUserBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    commentEditText = (EditText) v[1];
    btnSubmit = (TextView) v[2];
    btnCancel = (TextView) v[3];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportUserBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so root stays the LinearLayout; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportUserBinding bind(@NonNull View rootView) {
    return new ReportUserBinding(BindingViews.find(rootView, R.id.commentEditText, R.id.btnSubmit, R.id.btnCancel));
  }
}
