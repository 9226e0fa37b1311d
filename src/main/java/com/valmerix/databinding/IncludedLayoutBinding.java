package com.valmerix.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the exam banner at the top of bsd_exam_date (id banner): the category icon and the
 * days, hours, minutes and seconds to the exam. ClickHandler's sheet calls it ExamDateBannerBinding.
 */
public final class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCatIcon;

  @NonNull
  public final TextView tvExamDay, tvExamHour, tvExamMin, tvExamName, tvExamSec;

  public IncludedLayoutBinding(@NonNull CardView rootView, @NonNull ImageView ivCatIcon, @NonNull TextView tvExamDay,
      @NonNull TextView tvExamHour, @NonNull TextView tvExamMin, @NonNull TextView tvExamName,
      @NonNull TextView tvExamSec) {
    this.rootView = rootView;
    this.ivCatIcon = ivCatIcon;
    this.tvExamDay = tvExamDay;
    this.tvExamHour = tvExamHour;
    this.tvExamMin = tvExamMin;
    this.tvExamName = tvExamName;
    this.tvExamSec = tvExamSec;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
