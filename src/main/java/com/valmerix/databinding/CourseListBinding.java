/*
 * Holds the view-more row, the view-less row and the toggle label of course_list under a
 * LinearLayout root. inflate builds the layout and hands the result to bind. bind casts the root
 * and stores the values u returns for the three ids.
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

/** Binding of course_list: a course list's "view more" and "view less" rows and the toggle's label. */
public final class CourseListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  /**
   * layoutViewMore and layoutViewLess are stored as plain View, straight from u with no cast; only
   * tvViewToggle is cast to TextView.
   */
  @NonNull public final View layoutViewMore;
  @NonNull public final View layoutViewLess;
  @NonNull public final TextView tvViewToggle;

  private CourseListBinding(LinearLayout rootView, View layoutViewMore, View layoutViewLess, TextView tvViewToggle) {
    this.rootView = rootView;
    this.layoutViewMore = layoutViewMore;
    this.layoutViewLess = layoutViewLess;
    this.tvViewToggle = tvViewToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate here, so callers always pass a parent and the attach flag; attach goes
   * straight to the inflater.
   */
  @NonNull
  public static CourseListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.course_list, parent, attach));
  }

  @NonNull
  public static CourseListBinding bind(@NonNull View root) {
    // The results are stored as returned, with no null test; the root cast needs a LinearLayout.
    return new CourseListBinding((LinearLayout) root, u(R.id.layoutViewMore, root), u(R.id.layoutViewLess, root),
        (TextView) u(R.id.tvViewToggle, root));
  }
}
