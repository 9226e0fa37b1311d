/*
 * Holds the feedback sheet's root and seven children. inflate builds R.layout.feedback_dialog with
 * no parent and passes it to bind. bind gathers the children through BindingViews.find for the
 * array-reading constructor.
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

/** The rating and feedback sheet (feedback_dialog): the rating row, the comment form, its actions and the thank-you view. */
public final class FeedbackDialogBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvClose;
  @NonNull public final LinearLayout layoutRating;
  @NonNull public final LinearLayout feedbackForm;
  @NonNull public final EditText etComment;
  @NonNull public final LinearLayout feedbackActions;
  @NonNull public final TextView tvSubmit;
  @NonNull public final TextView thankYouView;

  /**
   * Positional: index 0 is the root, and slots 1 to 7 follow the field order, which matches the id
   * order in bind. Reorder both together. A mismatched type fails with ClassCastException.
   */
  private FeedbackDialogBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    tvClose = (TextView) v[1];
    layoutRating = (LinearLayout) v[2];
    feedbackForm = (LinearLayout) v[3];
    etComment = (EditText) v[4];
    feedbackActions = (LinearLayout) v[5];
    tvSubmit = (TextView) v[6];
    thankYouView = (TextView) v[7];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root carries no container layout params.
    return bind(inflater.inflate(R.layout.feedback_dialog, null, false));
  }

  @NonNull
  public static FeedbackDialogBinding bind(@NonNull View rootView) {
    return new FeedbackDialogBinding(BindingViews.find(rootView, R.id.tvClose, R.id.layoutRating, R.id.feedbackForm,
        R.id.etComment, R.id.feedbackActions, R.id.tvSubmit, R.id.thankYouView));
  }
}
