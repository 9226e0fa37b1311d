/*
 * Wraps the support_dialog layout. The inflate methods inflate R.layout.support_dialog and pass
 * the root to bind. bind fetches the message field, the get-help view and the submit view by id
 * and returns a binding holding them. If any comes back null, it throws an exception naming the
 * first such id. The message field is exposed under four names that all hold one EditText.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of support_dialog: the message (editText), get help (button) and submit (textView). */
public final class SupportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.etSupportMessage; declared as View, so callers must cast to EditText to read
   * the typed text.
   */
  @NonNull
  public final View editText;

  /**
   * Bound from R.id.tvGetHelp, a TextView despite the field name.
   */
  @NonNull
  public final View button;

  /**
   * Bound from R.id.tvSubmit.
   */
  @NonNull
  public final View textView;

  /** The name the code also reads editText by. */
  @NonNull
  public final View etSupportMessage;

  /** The name the code also reads editText by. */
  @NonNull
  public final View etFeedback;

  /** The name the code also reads editText by. */
  @NonNull
  public final View messageInput;

  private SupportDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull TextView button, @NonNull TextView textView) {
    this.rootView = rootView;
    this.editText = editText;
    this.button = button;
    this.textView = textView;
    // All three aliases hold the same EditText as editText, so text read through any of them is
    // the same.
    this.etSupportMessage = editText;
    this.etFeedback = editText;
    this.messageInput = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.support_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportDialogBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in this order: etSupportMessage, tvGetHelp, tvSubmit. If only tvSubmit
    // is missing, the first two lookups pass, and id is R.id.tvSubmit when the exception is built.
    missingId: {
      id = R.id.etSupportMessage;
      EditText editText = (EditText) u(id, rootView);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tvGetHelp;
      TextView button = (TextView) u(id, rootView);
      if (button == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView textView = (TextView) u(id, rootView);
      if (textView == null) {
        break missingId;
      }

      return new SupportDialogBinding((LinearLayout) rootView, editText, button, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
