/*
 * Holds the share, ask-doubt, reminder and cancel texts of content_options_bottom_sheet under a
 * LinearLayout root. inflate builds the layout and hands it to bind. bind passes the four ids to
 * BindingViews.find, and the constructor unpacks the returned array by position.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The content screen's options sheet (content_options_bottom_sheet). */
public final class ContentOptionsBottomSheetBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvShare;
  @NonNull public final TextView tvAskDoubt;
  @NonNull public final TextView tvReminder;
  @NonNull public final TextView tvCancel;

  /**
   * v[0] is read as the LinearLayout root, and v[1] to v[4] in the order of the ids in bind, from
   * tvShare to tvCancel. The two orders have to change together.
   */
  private ContentOptionsBottomSheetBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    tvShare = (TextView) v[1];
    tvAskDoubt = (TextView) v[2];
    tvReminder = (TextView) v[3];
    tvCancel = (TextView) v[4];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from a container; there is no
    // overload that takes a parent or attaches.
    return bind(inflater.inflate(R.layout.content_options_bottom_sheet, null, false));
  }

  @NonNull
  public static ContentOptionsBottomSheetBinding bind(@NonNull View rootView) {
    // Changing this id order without changing the constructor's indexes would swap fields or fail
    // a cast.
    return new ContentOptionsBottomSheetBinding(BindingViews.find(rootView, R.id.tvShare, R.id.tvAskDoubt, R.id.tvReminder, R.id.tvCancel));
  }
}
