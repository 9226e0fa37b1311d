/*
 * Binds activity_forum1: a LinearLayout root with a name text, the question text, a RecyclerView
 * of answers and two Buttons. inflate builds it without a parent, and bind casts the root and each
 * child to its widget type before the constructor stores them.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** A forum question with its answers, the answer button and Ask AI. */
public final class ActivityForum1Binding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvChatName;
  @NonNull public final TextView tvQuestion;
  @NonNull public final RecyclerView rvAnswers;
  @NonNull public final Button answerButton;
  @NonNull public final Button askAiButton;

  /**
   * The constructor only assigns; bind's argument order must match these parameters, since both
   * Buttons and both TextViews share a type and a swap would still compile.
   */
  private ActivityForum1Binding(LinearLayout rootView, TextView tvChatName, TextView tvQuestion, RecyclerView rvAnswers, Button answerButton, Button askAiButton) {
    this.rootView = rootView;
    this.tvChatName = tvChatName;
    this.tvQuestion = tvQuestion;
    this.rvAnswers = rvAnswers;
    this.answerButton = answerButton;
    this.askAiButton = askAiButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForum1Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root has no container layout params and is not attached.
    return bind(inflater.inflate(R.layout.activity_forum1, null, false));
  }

  @NonNull
  public static ActivityForum1Binding bind(@NonNull View root) {
    // A child of a different type than its cast throws ClassCastException here.
    return new ActivityForum1Binding((LinearLayout) root,
        (TextView) u(R.id.tvChatName, root),
        (TextView) u(R.id.tvQuestion, root),
        (RecyclerView) u(R.id.rvAnswers, root),
        (Button) u(R.id.answerButton, root),
        (Button) u(R.id.askAiButton, root));
  }
}
