package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;

/** The lookup the content screen's bindings share: each id's view under the root, or the missing id named. */
final class BindingViews {
  private BindingViews() {
  }

  /** The root first, then the view of each id in order. */
  static View[] find(View root, int... ids) {
    View[] views = new View[ids.length + 1];
    views[0] = root;
    for (int i = 0; i < ids.length; i++) {
      views[i + 1] = root.getId() == ids[i] ? root : u(ids[i], root);
      if (views[i + 1] == null) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    return views;
  }
}
