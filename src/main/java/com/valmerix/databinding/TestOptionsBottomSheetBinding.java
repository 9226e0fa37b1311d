/*
 * Wraps test_options_bottom_sheet, whose two text views offer to attempt a test again or open its
 * analysis. inflate builds the layout and hands the root to bind, which stores the root and the
 * two views found by id.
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

/** An attempted test's options: attempt again, or its analysis. */
public final class TestOptionsBottomSheetBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvAttempt;
  @NonNull public final TextView tvAnalysis;

  private TestOptionsBottomSheetBinding(LinearLayout rootView, TextView tvAttempt, TextView tvAnalysis) {
    this.rootView = rootView;
    this.tvAttempt = tvAttempt;
    this.tvAnalysis = tvAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The root is inflated unattached and is added to parent only when attach is true.
    View root = inflater.inflate(R.layout.test_options_bottom_sheet, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestOptionsBottomSheetBinding bind(@NonNull View root) {
    // Each value found for tvAttempt and tvAnalysis is cast to TextView and stored as it is, with
    // no null check here, unlike the bind methods of the other bindings.
    return new TestOptionsBottomSheetBinding((LinearLayout) root,
        (TextView) u(R.id.tvAttempt, root),
        (TextView) u(R.id.tvAnalysis, root));
  }
}
