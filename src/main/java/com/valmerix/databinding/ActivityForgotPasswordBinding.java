/*
 * Binds activity_forgot_password: a LinearLayout root with a country code picker, a text field and
 * a submit text. bind looks up the three children in turn inside a labeled block; a failed lookup
 * breaks out with id still holding the id that failed, and the code after the block turns it into
 * a NullPointerException naming that view. Only when all three are found does the block return the
 * binding.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hbb20.CountryCodePicker;
import com.valmerix.R;

/**
 * rootView is private, unlike the child fields, so callers reach the root only through getRoot.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText etUserInput;

  @NonNull
  public final TextView btnSubmit;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull CountryCodePicker ccp, @NonNull EditText etUserInput, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.etUserInput = etUserInput;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout's own root while parent still supplies layout
    // params; addView below attaches it.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it holds the missing view's id; with
    // etUserInput absent the error names etUserInput, not ccp.
    int id;
    missingId: {
      id = R.id.ccp;
      CountryCodePicker ccp = (CountryCodePicker) u(id, rootView);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.etUserInput;
      EditText etUserInput = (EditText) u(id, rootView);
      if (etUserInput == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) u(id, rootView);
      if (btnSubmit == null) {
        break missingId;
      }

      return new ActivityForgotPasswordBinding((LinearLayout) rootView, ccp, etUserInput, btnSubmit);
    }
    // Reached only through a break, since the block otherwise ends in return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
