/*
 * Gives typed access to activity_test_instructions, rooted in a LinearLayout: inflate builds the
 * layout and bind hands the root and the value u returns for each of four ids to the private
 * constructor.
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

/** A test's instructions with its start and share actions. */
public final class ActivityTestInstructionsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTestName;
  @NonNull public final TextView tvInstructions;
  @NonNull public final TextView tvShare;
  @NonNull public final TextView tvStart;

  /**
   * All four children are TextViews, so only the argument order in bind decides which view lands
   * in which field.
   */
  private ActivityTestInstructionsBinding(LinearLayout rootView, TextView tvTestName, TextView tvInstructions, TextView tvShare, TextView tvStart) {
    this.rootView = rootView;
    this.tvTestName = tvTestName;
    this.tvInstructions = tvInstructions;
    this.tvShare = tvShare;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestInstructionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_test_instructions, parent, attach));
  }

  @NonNull
  public static ActivityTestInstructionsBinding bind(@NonNull View root) {
    // Order is tvTestName, tvInstructions, tvShare, tvStart, matching the parameters; the root
    // cast needs a LinearLayout or throws ClassCastException.
    return new ActivityTestInstructionsBinding((LinearLayout) root,
        (TextView) u(R.id.tvTestName, root),
        (TextView) u(R.id.tvInstructions, root),
        (TextView) u(R.id.tvShare, root),
        (TextView) u(R.id.tvStart, root));
  }
}
