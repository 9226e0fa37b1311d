/*
 * Binds fragment_explain_process: a LinearLayout root with a steps text and a close item, both
 * typed TextView. inflate creates the tree detached and attaches it only when asked. bind then
 * casts the root and the results of u for the two ids.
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

/** How gifting works, with its close button. */
public final class FragmentExplainProcessBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvSteps;
  /**
   * This field is typed TextView, so the layout's ivClose view must be a TextView or the cast in
   * bind throws ClassCastException.
   */
  @NonNull public final TextView ivClose;

  private FragmentExplainProcessBinding(LinearLayout rootView, TextView tvSteps, TextView ivClose) {
    this.rootView = rootView;
    this.tvSteps = tvSteps;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExplainProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExplainProcessBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.fragment_explain_process, parent, false);
    // A true attach needs a non-null parent. The root is added by hand so that bind still receives
    // the layout's own root and not parent.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExplainProcessBinding bind(@NonNull View root) {
    return new FragmentExplainProcessBinding((LinearLayout) root,
        (TextView) u(R.id.tvSteps, root),
        (TextView) u(R.id.ivClose, root));
  }
}
