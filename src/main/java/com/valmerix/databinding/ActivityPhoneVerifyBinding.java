/*
 * Gives typed access to the views of the activity_phone_verify layout: a LinearLayout root with a
 * bundle icon and title, a header, a CountryCodePicker, the phone EditText and a continue button.
 * inflate builds the layout, attaches it to a parent only on request, and calls bind. bind
 * resolves the six children in a fixed order and either builds the binding or throws. The
 * exception names the first child whose lookup returned null.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hbb20.CountryCodePicker;
import com.valmerix.R;

public final class ActivityPhoneVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBundleIcon;

  @NonNull
  public final TextView tvBundleTitle;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView continueButton;

  private ActivityPhoneVerifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBundleIcon, @NonNull TextView tvBundleTitle, @NonNull TextView tvHeader, @NonNull CountryCodePicker ccp, @NonNull EditText etPhone, @NonNull TextView continueButton) {
    this.rootView = rootView;
    this.ivBundleIcon = ivBundleIcon;
    this.tvBundleTitle = tvBundleTitle;
    this.tvHeader = tvHeader;
    this.ccp = ccp;
    this.etPhone = etPhone;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true, so bind
    // receives the layout's root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, and a null result breaks out with that id set.
    // E.g. if the first three children resolve but ccp does not, etPhone and continueButton are
    // never looked up, and the message names ccp.
    missingId: {
      id = R.id.ivBundleIcon;
      ImageView ivBundleIcon = (ImageView) u(id, rootView);
      if (ivBundleIcon == null) {
        break missingId;
      }

      id = R.id.tvBundleTitle;
      TextView tvBundleTitle = (TextView) u(id, rootView);
      if (tvBundleTitle == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = (TextView) u(id, rootView);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.ccp;
      // A view under ccp of any type other than CountryCodePicker fails this cast with
      // ClassCastException, not with the missing-view exception below.
      CountryCodePicker ccp = (CountryCodePicker) u(id, rootView);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) u(id, rootView);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.continueButton;
      TextView continueButton = (TextView) u(id, rootView);
      if (continueButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all six children were found.
      return new ActivityPhoneVerifyBinding((LinearLayout) rootView, ivBundleIcon, tvBundleTitle, tvHeader, ccp, etPhone, continueButton);
    }
    // The message ends with the full package:type/entry name of the first id whose lookup came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
