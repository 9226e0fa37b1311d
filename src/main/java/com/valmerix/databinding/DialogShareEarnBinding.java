/*
 * Holds the dialog_share_earn layout's views. They come from the array that BindingViews.find
 * returns for the root and four ids. inflate creates the layout with no parent and binds it
 * directly.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The share-and-earn popup (dialog_share_earn). */
public final class DialogShareEarnBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvShareText;
  @Nullable public final View tvPrimaryAction;
  @Nullable public final View tvSecondaryAction;
  @Nullable public final View ivClose;

  /**
   * Slot 0 is read as the root and slots 1 to 4 in the order bind passes the ids. Only the root
   * and tvShareText are cast; the other three stay plain Views.
   */
  private DialogShareEarnBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    tvShareText = (TextView) v[1];
    tvPrimaryAction = v[2];
    tvSecondaryAction = v[3];
    ivClose = v[4];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_share_earn, null, false));
  }

  @NonNull
  public static DialogShareEarnBinding bind(@NonNull View rootView) {
    return new DialogShareEarnBinding(BindingViews.find(rootView, R.id.tvShareText, R.id.tvPrimaryAction,
        R.id.tvSecondaryAction, R.id.ivClose));
  }
}
