/*
 * Holds typed references to the edit-profile layout's root and nine child views, so callers reach
 * them as fields. inflate builds R.layout.edit_profile and hands the root to bind. bind gathers
 * the children by id through BindingViews.find and passes the resulting array to the private
 * constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.ContentLoadingProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The edit-profile screen (edit_profile). */
public final class EditProfileBinding implements ViewBinding {
  @NonNull public final ScrollView rootView;
  @NonNull public final TextView ivBack;
  @NonNull public final EditText etName;
  @NonNull public final EditText etLocation;
  @NonNull public final ContentLoadingProgressBar locateProgress;
  @NonNull public final TextView tvLocateMe;
  @NonNull public final TextView tvPhone;
  @NonNull public final TextView tvTheme;
  @NonNull public final TextView tvLanguage;
  @NonNull public final TextView btnUpdate;

  /**
   * Reads the array by position: index 0 is the root, then one slot per field in declaration
   * order. The id order in bind and these casts must therefore change together. A view of another
   * type fails here with ClassCastException.
   */
  private EditProfileBinding(View[] v) {
    rootView = (ScrollView) v[0];
    ivBack = (TextView) v[1];
    etName = (EditText) v[2];
    etLocation = (EditText) v[3];
    locateProgress = (ContentLoadingProgressBar) v[4];
    tvLocateMe = (TextView) v[5];
    tvPhone = (TextView) v[6];
    tvTheme = (TextView) v[7];
    tvLanguage = (TextView) v[8];
    btnUpdate = (TextView) v[9];
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only supplies layout params for the new view; the add
    // happens below instead. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    return new EditProfileBinding(BindingViews.find(rootView, R.id.ivBack, R.id.etName, R.id.etLocation, R.id.locateProgress, R.id.tvLocateMe, R.id.tvPhone, R.id.tvTheme, R.id.tvLanguage, R.id.btnUpdate));
  }
}
