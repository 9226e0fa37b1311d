/*
 * Gives typed access to the views of the activity_phone_input layout: a LinearLayout root with a
 * title, a CountryCodePicker, the phone EditText and a send button. inflate builds the layout and
 * optionally attaches it, then calls bind. bind resolves the four children in order, throws
 * NullPointerException naming the first one whose lookup is null, and otherwise builds the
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

public final class ActivityPhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView btnSendOtp;

  private ActivityPhoneInputBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull CountryCodePicker ccp, @NonNull EditText etPhone, @NonNull TextView btnSendOtp) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ccp = ccp;
    this.etPhone = etPhone;
    this.btnSendOtp = btnSendOtp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true; a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress; e.g. a null result for ccp leaves etPhone and btnSendOtp
    // unlooked-up, and the message names ccp.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) u(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ccp;
      // The cast requires the view under ccp to be a CountryCodePicker; a view of another type
      // throws ClassCastException rather than the missing-view exception.
      CountryCodePicker ccp = (CountryCodePicker) u(id, rootView);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) u(id, rootView);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      TextView btnSendOtp = (TextView) u(id, rootView);
      if (btnSendOtp == null) {
        break missingId;
      }

      return new ActivityPhoneInputBinding((LinearLayout) rootView, tvTitle, ccp, etPhone, btnSendOtp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
