/*
 * Binds a three-child feedback sheet. inflate builds R.layout.feedback_dialog2 with no parent, and
 * bind collects tvTitle, etFeedback and submitButton through BindingViews.find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** A feedback sheet with a title, a field and its submit button (feedback_dialog2). */
public final class FeedbackDialogBinding2 implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final EditText etFeedback;
  @NonNull public final TextView submitButton;

  /**
   * Index 0 is the root, and slots 1 to 3 match the id order in bind, so both lists must stay in
   * step.
   */
  private FeedbackDialogBinding2(View[] v) {
    rootView = (LinearLayout) v[0];
    tvTitle = (TextView) v[1];
    etFeedback = (EditText) v[2];
    submitButton = (TextView) v[3];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    // There is no overload taking a parent, so the root gets no container layout params.
    return bind(inflater.inflate(R.layout.feedback_dialog2, null, false));
  }

  @NonNull
  public static FeedbackDialogBinding2 bind(@NonNull View rootView) {
    return new FeedbackDialogBinding2(BindingViews.find(rootView, R.id.tvTitle, R.id.etFeedback,
        R.id.submitButton));
  }
}
