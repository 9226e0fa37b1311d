/*
 * Binds activity_sub_course, rooted in a ScrollView: inflate builds the layout without attaching
 * and adds it to the parent only when asked, and bind passes the root and four required child
 * views, each checked by find, to the private constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The sub-course page: its contents, tests and courses. */
public final class ActivitySubCourseBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final RecyclerView rvContent;

  private ActivitySubCourseBinding(@NonNull ScrollView rootView, @NonNull TextView tvTitle, @NonNull ProgressBar progressBar, @NonNull TextView tvError, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.progressBar = progressBar;
    this.tvError = tvError;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attach is false; a true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sub_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubCourseBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so find checks tvTitle, progressBar, tvError and
    // rvContent in that order and the first one absent is the one named in the exception; the root
    // must be a ScrollView.
    return new ActivitySubCourseBinding((ScrollView) rootView,
        (TextView) find(rootView, R.id.tvTitle),
        (ProgressBar) find(rootView, R.id.progressBar),
        (TextView) find(rootView, R.id.tvError),
        (RecyclerView) find(rootView, R.id.rvContent));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    // u takes the id first and the root second; a null result here counts as a missing view.
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
