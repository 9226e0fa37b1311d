/*
 * Gives typed access to activity_unattempted_test, rooted in a FrameLayout, to an inner
 * FrameLayout and a WebView: inflate builds the layout and bind passes the root and the value u
 * returns for each id to the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The unattempted tests screen: the list's container and the payment web view. */
public final class ActivityUnattemptedTestBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;
  /**
   * The root and container are both FrameLayouts, so the two are told apart only by the container
   * id used in bind.
   */
  @NonNull public final FrameLayout container;
  @NonNull public final WebView webView;

  private ActivityUnattemptedTestBinding(FrameLayout rootView, FrameLayout container, WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnattemptedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnattemptedTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_unattempted_test, parent, attach));
  }

  @NonNull
  public static ActivityUnattemptedTestBinding bind(@NonNull View root) {
    return new ActivityUnattemptedTestBinding((FrameLayout) root,
        (FrameLayout) u(R.id.container, root),
        (WebView) u(R.id.webView, root));
  }
}
