/*
 * Gives typed access to activity_quiz_test, rooted in a LinearLayout: inflate builds the layout
 * and hands its root to bind, which passes the root and the value u returns for each of four ids
 * to the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** A course's quiz splash: its picture, name, status and start. */
public final class ActivityQuizTestBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final ImageView ivSplash;
  @NonNull public final TextView tvCourseName;
  @NonNull public final TextView tvStatus;
  @NonNull public final TextView tvStart;

  private ActivityQuizTestBinding(LinearLayout rootView, ImageView ivSplash, TextView tvCourseName, TextView tvStatus, TextView tvStart) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
    this.tvCourseName = tvCourseName;
    this.tvStatus = tvStatus;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the inflated root stands alone until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_quiz_test, parent, attach));
  }

  @NonNull
  public static ActivityQuizTestBinding bind(@NonNull View root) {
    // The root must be a LinearLayout or the cast throws ClassCastException; the four views go to
    // the constructor in its parameter order, the image first, then the three TextViews, whose
    // shared type means a swap here would compile and wire the wrong fields.
    return new ActivityQuizTestBinding((LinearLayout) root,
        (ImageView) u(R.id.ivSplash, root),
        (TextView) u(R.id.tvCourseName, root),
        (TextView) u(R.id.tvStatus, root),
        (TextView) u(R.id.tvStart, root));
  }
}
