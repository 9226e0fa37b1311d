/*
 * Gives typed access to the views of the activity_otp_input layout: a LinearLayout root with the
 * OTP EditText and four TextViews. inflate builds the layout, optionally attaches it to a parent,
 * and calls bind. bind resolves the five children in a fixed order and throws NullPointerException
 * naming the first one whose lookup is null. Otherwise it passes all five to the private
 * constructor.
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
import com.valmerix.R;

public final class ActivityOtpInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSentTo;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final TextView btnVerify;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvResend;

  private ActivityOtpInputBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSentTo, @NonNull EditText etOtp, @NonNull TextView btnVerify, @NonNull TextView tvTimer, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.tvSentTo = tvSentTo;
    this.etOtp = etOtp;
    this.btnVerify = btnVerify;
    this.tvTimer = tvTimer;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true, so bind
    // receives the layout's root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_otp_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpInputBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress. E.g. if etOtp comes back null, btnVerify, tvTimer
    // and tvResend are not looked up, and the message names etOtp.
    missingId: {
      id = R.id.tvSentTo;
      TextView tvSentTo = (TextView) u(id, rootView);
      if (tvSentTo == null) {
        break missingId;
      }

      id = R.id.etOtp;
      EditText etOtp = (EditText) u(id, rootView);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      TextView btnVerify = (TextView) u(id, rootView);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = (TextView) u(id, rootView);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = (TextView) u(id, rootView);
      if (tvResend == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a LinearLayout; a different root fails
      // with ClassCastException, and only after all five children were found.
      return new ActivityOtpInputBinding((LinearLayout) rootView, tvSentTo, etOtp, btnVerify, tvTimer, tvResend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
