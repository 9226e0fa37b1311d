/*
 * Binds the exit dialog layout: a LinearLayout root with a title, a message and two buttons held
 * as plain Views. inflate builds R.layout.exit_dialog and passes it to bind. bind looks up each
 * child by id and stops at the first one that comes back null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The exit popup shown on back. */
public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final View quitButton;

  @NonNull
  public final View continueButton;

  /**
   * Public, so a caller can also build the binding from views it already holds; nothing is looked
   * up or checked here.
   */
  public ExitDialogBinding(@NonNull LinearLayout root, @NonNull TextView title, @NonNull TextView message, @NonNull View quitButton, @NonNull View continueButton) {
    this.root = root;
    this.title = title;
    this.message = message;
    this.quitButton = quitButton;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without attaching the view. Attaching is done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the view that was
    // absent. For example, if title is found but message is not, the block exits with id equal to
    // R.id.message.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (title == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (message == null) {
        break missingId;
      }
      id = R.id.quitButton;
      View quitButton = androidx.compose.animation.core.c.u(id, rootView);
      if (quitButton == null) {
        break missingId;
      }
      id = R.id.continueButton;
      View continueButton = androidx.compose.animation.core.c.u(id, rootView);
      if (continueButton == null) {
        break missingId;
      }
      return new ExitDialogBinding((LinearLayout) rootView, title, message, quitButton, continueButton);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
