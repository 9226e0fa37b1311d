/*
 * Holds the views of the activity_answer_question layout as typed fields, so callers reach them
 * without looking them up. inflate builds the layout and hands its root to bind, which casts the
 * root to LinearLayout and each child to its widget type; the private constructor then only stores
 * the five references.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The answer form of a forum question: the question, its close, the answer box and its send button. */
public final class ActivityAnswerQuestionBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvClose;
  @NonNull public final TextView tvQuestion;
  @NonNull public final EditText etAnswer;
  @NonNull public final Button btnSubmit;

  private ActivityAnswerQuestionBinding(LinearLayout rootView, TextView tvClose, TextView tvQuestion, EditText etAnswer, Button btnSubmit) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvQuestion = tvQuestion;
    this.etAnswer = etAnswer;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached; the
    // caller places it.
    return bind(inflater.inflate(R.layout.activity_answer_question, null, false));
  }

  @NonNull
  public static ActivityAnswerQuestionBinding bind(@NonNull View root) {
    // Each cast must match the widget type in the layout; a view of another type throws
    // ClassCastException here, before the binding exists.
    return new ActivityAnswerQuestionBinding((LinearLayout) root,
        (TextView) u(R.id.tvClose, root),
        (TextView) u(R.id.tvQuestion, root),
        (EditText) u(R.id.etAnswer, root),
        (Button) u(R.id.btnSubmit, root));
  }
}
