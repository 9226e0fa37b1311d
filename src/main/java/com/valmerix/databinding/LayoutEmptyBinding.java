/*
 * Inflates or binds the empty-state layout and exposes its text view. The one-argument inflate
 * passes a null parent and false. The three-argument inflate passes attach straight to
 * LayoutInflater and binds the view it returns. bind casts that view to LinearLayout before
 * looking up the text view.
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

/** An empty state: its container and text. */
public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout container;
  @NonNull public final TextView tvEmptyText;

  private LayoutEmptyBinding(LinearLayout rootView, TextView tvEmptyText) {
    this.rootView = rootView;
    // container is the root itself, not a separate child, so hiding container hides the whole
    // empty state.
    this.container = rootView;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.layout_empty, parent, attach));
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View root) {
    return new LayoutEmptyBinding((LinearLayout) root,
        (TextView) u(R.id.tvEmptyText, root));
  }
}
