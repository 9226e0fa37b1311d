/*
 * Binds related_question_dialog: the root, its container, a close and a post text view, the
 * question field and a hint view. inflate inflates the layout with no parent and passes it to
 * bind. bind gets all the views from BindingViews.find as one array, which the constructor unpacks
 * by position.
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

/** The ask-a-doubt sheet (related_question_dialog); its root is the container. */
public final class RelatedQuestionDialogBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout container;
  @NonNull public final TextView tvClose;
  @NonNull public final EditText etQuestion;
  @NonNull public final TextView hintView;
  @NonNull public final TextView tvPost;

  /**
   * Index 0 must be the root and indexes 1 to 5 must follow the ids in bind's order; reordering
   * either side casts the wrong view.
   */
  private RelatedQuestionDialogBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    container = (LinearLayout) v[1];
    tvClose = (TextView) v[2];
    etQuestion = (EditText) v[3];
    hintView = (TextView) v[4];
    tvPost = (TextView) v[5];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedQuestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.related_question_dialog, null, false));
  }

  @NonNull
  public static RelatedQuestionDialogBinding bind(@NonNull View rootView) {
    return new RelatedQuestionDialogBinding(BindingViews.find(rootView, R.id.container, R.id.tvClose, R.id.etQuestion,
        R.id.hintView, R.id.tvPost));
  }
}
