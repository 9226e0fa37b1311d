package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the "add more courses" card (id addMoreCourses). variant tells which layout built it;
 * the Learn tab's is 1. cardView and tvAddCourse are the names LearnFragmentNew also reads.
 */
public final class AddMoreCoursesBinding implements ViewBinding {
  public final int variant;

  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvJoinMoreCourses;

  @NonNull
  public final View cardView;

  @NonNull
  public final View tvAddCourse;

  public AddMoreCoursesBinding(int variant, @NonNull TextView tvJoinMoreCourses, @NonNull CardView rootView) {
    this.variant = variant;
    this.rootView = rootView;
    this.tvJoinMoreCourses = tvJoinMoreCourses;
    this.cardView = rootView;
    this.tvAddCourse = tvJoinMoreCourses;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
