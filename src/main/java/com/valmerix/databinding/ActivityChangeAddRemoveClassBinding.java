/*
 * Binds activity_change_add_remove_class, a LinearLayout root with a back icon, exam count,
 * progress bar, exam list and two text actions. inflate builds the layout without a parent and
 * passes the root to bind, which looks up all six children through find before anything is stored;
 * the constructor only assigns, so a binding holds all seven references or is never built.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The classes and exams the user studies, with "view more" and "add". */
public final class ActivityChangeAddRemoveClassBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvExamCount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvExams;

  @NonNull
  public final TextView viewMore;

  @NonNull
  public final TextView addButton;

  private ActivityChangeAddRemoveClassBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvExamCount, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvExams,
      @NonNull TextView viewMore, @NonNull TextView addButton) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvExamCount = tvExamCount;
    this.progressBar = progressBar;
    this.rvExams = rvExams;
    this.viewMore = viewMore;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAddRemoveClassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached for the caller to
    // place.
    return bind(inflater.inflate(R.layout.activity_change_add_remove_class, null, false));
  }

  @NonNull
  public static ActivityChangeAddRemoveClassBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so a missing ivBack is reported before a missing
    // addButton, and the constructor runs only after all six lookups return.
    return new ActivityChangeAddRemoveClassBinding((LinearLayout) rootView,
        (ImageView) find(rootView, R.id.ivBack),
        (TextView) find(rootView, R.id.tvExamCount),
        (ProgressBar) find(rootView, R.id.progressBar),
        (RecyclerView) find(rootView, R.id.rvExams),
        (TextView) find(rootView, R.id.viewMore),
        (TextView) find(rootView, R.id.addButton));
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    // Only a null result raises here; a view of another type passes and fails at the caller's
    // cast.
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
