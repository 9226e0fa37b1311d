/*
 * Holds the doc_options_sheet layout's root and seven TextViews, taken in order from the array
 * that BindingViews.find returns for the root and seven ids. inflate creates the layout with no
 * parent and binds it; there is no variant that attaches to a parent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The document's options sheet (doc_options_sheet): reading modes, text size, WhatsApp share, report, cancel. */
public final class DocOptionsSheetBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvLight;
  @NonNull public final TextView tvSepia;
  @NonNull public final TextView tvDark;
  @NonNull public final TextView tvTextSize;
  @NonNull public final TextView tvShareWhatsapp;
  @NonNull public final TextView tvReport;
  @NonNull public final TextView tvCancel;

  /**
   * Slot 0 is the root, and slots 1 to 7 must match the id order in bind. Since all seven are cast
   * to TextView, reordering the ids there would compile and bind the wrong views.
   */
  private DocOptionsSheetBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    tvLight = (TextView) v[1];
    tvSepia = (TextView) v[2];
    tvDark = (TextView) v[3];
    tvTextSize = (TextView) v[4];
    tvShareWhatsapp = (TextView) v[5];
    tvReport = (TextView) v[6];
    tvCancel = (TextView) v[7];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocOptionsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.doc_options_sheet, null, false));
  }

  @NonNull
  public static DocOptionsSheetBinding bind(@NonNull View rootView) {
    return new DocOptionsSheetBinding(BindingViews.find(rootView, R.id.tvLight, R.id.tvSepia, R.id.tvDark,
        R.id.tvTextSize, R.id.tvShareWhatsapp, R.id.tvReport, R.id.tvCancel));
  }
}
