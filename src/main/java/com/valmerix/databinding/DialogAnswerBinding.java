/*
 * Holds the views of the dialog_answer layout: a LinearLayout root, an input field and an options
 * container. inflate creates the layout unattached, optionally adds it to a parent, and hands the
 * root to bind. bind passes each child id with the root to u and casts the result to the field's
 * type.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** Why the user leaves the plans screen: the reasons and a text box. */
public final class DialogAnswerBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final EditText etUserInput;
  @NonNull public final LinearLayout llOptions;

  private DialogAnswerBinding(LinearLayout rootView, EditText etUserInput, LinearLayout llOptions) {
    this.rootView = rootView;
    this.etUserInput = etUserInput;
    this.llOptions = llOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.dialog_answer, parent, false);
    // When attach is true, parent must be non-null, since addView is called on it.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerBinding bind(@NonNull View root) {
    // Casts run in argument order. A view of another type under either id throws
    // ClassCastException.
    return new DialogAnswerBinding((LinearLayout) root,
        (EditText) u(R.id.etUserInput, root),
        (LinearLayout) u(R.id.llOptions, root));
  }
}
