/*
 * Gives typed access to the views of the activity_my_saved_list layout: a LinearLayout root with
 * five children. Both inflate overloads end in bind, which passes each child id with the root to u
 * and hands the cast results, by position, to the private constructor.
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

/** The saved list: incorrect questions with their badge, practice and explore. */
public final class ActivityMySavedListBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout llIncorrect;
  @NonNull public final TextView tvIncorrect;
  /**
   * Held as a plain View; bind passes the lookup result for incorrectCountView through without a
   * cast.
   */
  @NonNull public final View incorrectCountView;
  @NonNull public final TextView tvPractice;
  @NonNull public final TextView tvExplore;

  private ActivityMySavedListBinding(LinearLayout rootView, LinearLayout llIncorrect, TextView tvIncorrect, View incorrectCountView, TextView tvPractice, TextView tvExplore) {
    this.rootView = rootView;
    this.llIncorrect = llIncorrect;
    this.tvIncorrect = tvIncorrect;
    this.incorrectCountView = incorrectCountView;
    this.tvPractice = tvPractice;
    this.tvExplore = tvExplore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySavedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySavedListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The layout is inflated detached and added by hand only when attach is true, so bind receives
    // the layout's root rather than parent; attach true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_saved_list, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySavedListBinding bind(@NonNull View root) {
    // The root must be a LinearLayout for this cast to succeed; the four lookups after it are cast
    // positionally to match the constructor's parameter order.
    return new ActivityMySavedListBinding((LinearLayout) root,
        (LinearLayout) u(R.id.llIncorrect, root),
        (TextView) u(R.id.tvIncorrect, root),
        u(R.id.incorrectCountView, root),
        (TextView) u(R.id.tvPractice, root),
        (TextView) u(R.id.tvExplore, root));
  }
}
