/*
 * Holds the views of the dark_mode_dialog layout: a radio group, three radio buttons and a close
 * text under a LinearLayout root. bind looks up the five ids in a fixed order inside a labelled
 * block, and any null result jumps out to a single throw that reports the id tried last. inflate
 * creates the layout, optionally attaches it, then delegates to bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The dark-mode chooser. */
public final class DarkModeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton noRadio;

  @NonNull
  public final RadioButton yesRadio;

  @NonNull
  public final RadioButton systemRadio;

  @NonNull
  public final TextView tvClose;

  /**
   * This constructor is public, so callers may build a binding from views they already hold; only
   * bind runs the null checks.
   */
  public DarkModeDialogBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroup, @NonNull RadioButton noRadio, @NonNull RadioButton yesRadio, @NonNull RadioButton systemRadio, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.noRadio = noRadio;
    this.yesRadio = yesRadio;
    this.systemRadio = systemRadio;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DarkModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarkModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dark_mode_dialog, parent, false);
    // When attachToParent is true, parent must be non-null. Adding the view after an unattached
    // inflate keeps bind's input the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DarkModeDialogBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that the throw after the block can see which lookup ran
    // last.
    int id;
    // Lookups run in the order radioGroup, noRadio, yesRadio, systemRadio, tvClose. If noRadio is
    // null, the break leaves id at R.id.noRadio, so the message names noRadio even if later views
    // are missing too.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) androidx.compose.animation.core.c.u(id, rootView);
      if (radioGroup == null) {
        break missingId;
      }
      id = R.id.noRadio;
      RadioButton noRadio = (RadioButton) androidx.compose.animation.core.c.u(id, rootView);
      if (noRadio == null) {
        break missingId;
      }
      id = R.id.yesRadio;
      RadioButton yesRadio = (RadioButton) androidx.compose.animation.core.c.u(id, rootView);
      if (yesRadio == null) {
        break missingId;
      }
      id = R.id.systemRadio;
      RadioButton systemRadio = (RadioButton) androidx.compose.animation.core.c.u(id, rootView);
      if (systemRadio == null) {
        break missingId;
      }
      id = R.id.tvClose;
      TextView tvClose = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvClose == null) {
        break missingId;
      }
      // Here the root is cast to LinearLayout only after all five children are found, so a missing
      // child is reported before a wrong root type.
      return new DarkModeDialogBinding((LinearLayout) rootView, radioGroup, noRadio, yesRadio, systemRadio, tvClose);
    }
    // This line is reached only through a break, so id holds the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
