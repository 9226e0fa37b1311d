/*
 * Gives typed access to the views of the activity_question layout: a LinearLayout root with a
 * question text, a save icon, a saved-confirmation layout and three more TextViews. Both inflate
 * overloads end in bind. bind passes each child id with the root to u and hands the cast results
 * to the private constructor in field order.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** A discussion question with its save icon and the saved confirmation. */
public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvQuestion;
  @NonNull public final ImageView savedIcon;
  @NonNull public final LinearLayout savedLayout;
  @NonNull public final TextView savedText;
  @NonNull public final TextView tvViewSaved;
  @NonNull public final TextView tvShare;

  private ActivityQuestionBinding(LinearLayout rootView, TextView tvQuestion, ImageView savedIcon, LinearLayout savedLayout, TextView savedText, TextView tvViewSaved, TextView tvShare) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
    this.savedIcon = savedIcon;
    this.savedLayout = savedLayout;
    this.savedText = savedText;
    this.tvViewSaved = tvViewSaved;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // attach is passed straight to the inflater, so any attaching to parent is done by
    // LayoutInflater itself rather than by a separate addView call.
    return bind(inflater.inflate(R.layout.activity_question, parent, attach));
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View root) {
    // The root must be a LinearLayout. Four of the arguments are TextViews, so their order must
    // match the constructor's; a swap would still compile but would bind the wrong views.
    return new ActivityQuestionBinding((LinearLayout) root,
        (TextView) u(R.id.tvQuestion, root),
        (ImageView) u(R.id.savedIcon, root),
        (LinearLayout) u(R.id.savedLayout, root),
        (TextView) u(R.id.savedText, root),
        (TextView) u(R.id.tvViewSaved, root),
        (TextView) u(R.id.tvShare, root));
  }
}
