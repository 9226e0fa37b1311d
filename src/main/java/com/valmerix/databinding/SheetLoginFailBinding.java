/*
 * Binds sheet_login_fail: a LinearLayout root with the btnLoginOtp and tvForgot text views. The
 * inflate overloads inflate the layout and pass the root to bind, which checks both ids in order
 * and throws a NullPointerException naming the first one whose result is null.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

public final class SheetLoginFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLoginOtp;

  @NonNull
  public final TextView tvForgot;

  private SheetLoginFailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLoginOtp, @NonNull TextView tvForgot) {
    this.rootView = rootView;
    this.btnLoginOtp = btnLoginOtp;
    this.tvForgot = tvForgot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetLoginFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetLoginFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout itself; attachToParent true then adds it
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_login_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetLoginFailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break reports the id being checked; for example,
    // a layout lacking tvForgot passes btnLoginOtp and exits with id set to R.id.tvForgot.
    missingId: {
      id = R.id.btnLoginOtp;
      TextView btnLoginOtp = (TextView) u(id, rootView);
      if (btnLoginOtp == null) {
        break missingId;
      }

      id = R.id.tvForgot;
      TextView tvForgot = (TextView) u(id, rootView);
      if (tvForgot == null) {
        break missingId;
      }

      return new SheetLoginFailBinding((LinearLayout) rootView, btnLoginOtp, tvForgot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
