package com.valmerix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The search box included above the class list of the join screen (layout exam_search). */
public final class ExamSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ExamSearchBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSearchBinding bind(@NonNull View rootView) {
    return new ExamSearchBinding(rootView);
  }
}
