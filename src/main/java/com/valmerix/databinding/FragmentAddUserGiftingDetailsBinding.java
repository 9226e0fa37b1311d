/*
 * Binds the gift-recipient form: a LinearLayout root, three text fields and a next button. inflate
 * builds R.layout.fragment_add_user_gifting_details and hands the root to bind. bind looks up each
 * child by id and casts it to its field's type.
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

/** The gift recipient's name, email and phone. */
public final class FragmentAddUserGiftingDetailsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final EditText etName;
  @NonNull public final EditText etEmail;
  @NonNull public final EditText etPhone;
  @NonNull public final TextView btnNext;

  private FragmentAddUserGiftingDetailsBinding(LinearLayout rootView, EditText etName, EditText etEmail, EditText etPhone, TextView btnNext) {
    this.rootView = rootView;
    this.etName = etName;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUserGiftingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUserGiftingDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // parent supplies layout params only; attaching is done by hand, so attach true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_user_gifting_details, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUserGiftingDetailsBinding bind(@NonNull View root) {
    // Each result of u is cast and stored without a null test. If u returns null, that field is
    // null rather than an exception being thrown here. A view of another type throws
    // ClassCastException.
    return new FragmentAddUserGiftingDetailsBinding((LinearLayout) root,
        (EditText) u(R.id.etName, root),
        (EditText) u(R.id.etEmail, root),
        (EditText) u(R.id.etPhone, root),
        (TextView) u(R.id.btnNext, root));
  }
}
