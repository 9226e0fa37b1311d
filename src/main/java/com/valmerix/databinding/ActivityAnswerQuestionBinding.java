package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The answer screen of a forum question: the question and its close. */
public final class ActivityAnswerQuestionBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvClose;
  @NonNull public final TextView tvQuestion;

  private ActivityAnswerQuestionBinding(LinearLayout rootView, TextView tvClose, TextView tvQuestion) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_answer_question, null, false));
  }

  @NonNull
  public static ActivityAnswerQuestionBinding bind(@NonNull View root) {
    return new ActivityAnswerQuestionBinding((LinearLayout) root,
        (TextView) u(R.id.tvClose, root),
        (TextView) u(R.id.tvQuestion, root));
  }
}
