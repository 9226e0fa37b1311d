/*
 * Holds the doc_feedback_bar layout's root, feedback field and send view, taken from the array
 * that BindingViews.find returns. bind is the only way to build one, starting from an already
 * inflated root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The feedback bar under a document (doc_feedback_bar): a field and its send button. */
public final class DocFeedbackBarBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final EditText etFeedback;
  @Nullable public final View sendButton;

  /**
   * Slot 0 is the root, and slots 1 and 2 follow the id order in bind. sendButton is kept as a
   * plain View without a cast.
   */
  private DocFeedbackBarBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    etFeedback = (EditText) v[1];
    sendButton = v[2];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocFeedbackBarBinding bind(@NonNull View rootView) {
    return new DocFeedbackBarBinding(BindingViews.find(rootView, R.id.etFeedback, R.id.sendButton));
  }
}
