/*
 * Inflates or binds the tests header and exposes its ad text. Both inflate overloads go through
 * bind, which casts the root to LinearLayout and the lookup for the ad text id to TextView. The
 * one-argument inflate uses a null parent and no attachment.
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

/** The tests header: its ad line. */
public final class LayoutHeaderTestBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvAdText;

  /**
   * The constructor is private, so bind and the inflate overloads are the only ways to build this
   * binding from outside the class.
   */
  private LayoutHeaderTestBinding(LinearLayout rootView, TextView tvAdText) {
    this.rootView = rootView;
    this.tvAdText = tvAdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.layout_header_test, parent, attach));
  }

  @NonNull
  public static LayoutHeaderTestBinding bind(@NonNull View root) {
    return new LayoutHeaderTestBinding((LinearLayout) root,
        (TextView) u(R.id.tvAdText, root));
  }
}
