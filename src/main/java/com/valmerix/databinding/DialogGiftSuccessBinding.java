/*
 * Holds the dialog_gift_success layout's LinearLayout root and eleven TextViews: close, message,
 * email, phone, code, share-code, login-info and open-link texts, plus share, copy and done
 * controls. inflate creates the layout unattached, optionally adds it to a parent, and hands the
 * root to bind. bind resolves each id through u and casts every child to TextView.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The gift's code, recipient and invite, after a gift is paid. */
public final class DialogGiftSuccessBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView btnClose;
  @NonNull public final TextView tvGiftMessage;
  @NonNull public final TextView tvEmail;
  @NonNull public final TextView tvPhone;
  @NonNull public final TextView tvGiftCode;
  @NonNull public final TextView tvShareCode;
  @NonNull public final TextView tvLoginInfo;
  @NonNull public final TextView tvOpenLink;
  @NonNull public final TextView btnShareInvite;
  @NonNull public final TextView btnCopyInvite;
  @NonNull public final TextView btnDone;

  /**
   * The parameters follow the same order as the ids in bind. All eleven children are TextViews, so
   * swapping two arguments there would still compile but would bind each field to the wrong view.
   */
  private DialogGiftSuccessBinding(LinearLayout rootView, TextView btnClose, TextView tvGiftMessage, TextView tvEmail, TextView tvPhone, TextView tvGiftCode, TextView tvShareCode, TextView tvLoginInfo, TextView tvOpenLink, TextView btnShareInvite, TextView btnCopyInvite, TextView btnDone) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvGiftMessage = tvGiftMessage;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvGiftCode = tvGiftCode;
    this.tvShareCode = tvShareCode;
    this.tvLoginInfo = tvLoginInfo;
    this.tvOpenLink = tvOpenLink;
    this.btnShareInvite = btnShareInvite;
    this.btnCopyInvite = btnCopyInvite;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftSuccessBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.dialog_gift_success, parent, false);
    // When attach is true, parent must be non-null. Adding the view after an unattached inflate
    // keeps bind's argument the layout root.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftSuccessBinding bind(@NonNull View root) {
    // Only the root is cast to LinearLayout. Every other cast is to TextView and throws
    // ClassCastException on a view of another type.
    return new DialogGiftSuccessBinding((LinearLayout) root,
        (TextView) u(R.id.btnClose, root),
        (TextView) u(R.id.tvGiftMessage, root),
        (TextView) u(R.id.tvEmail, root),
        (TextView) u(R.id.tvPhone, root),
        (TextView) u(R.id.tvGiftCode, root),
        (TextView) u(R.id.tvShareCode, root),
        (TextView) u(R.id.tvLoginInfo, root),
        (TextView) u(R.id.tvOpenLink, root),
        (TextView) u(R.id.btnShareInvite, root),
        (TextView) u(R.id.btnCopyInvite, root),
        (TextView) u(R.id.btnDone, root));
  }
}
