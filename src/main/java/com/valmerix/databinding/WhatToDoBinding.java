package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding of the llWhatToDo header: docs & videos (id tvDocVid) and courses (id tvCourse). As the
 * top of the page it is also topContent (the whole header) and topHeader (its first shortcut).
 */
public final class WhatToDoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnPrimary;

  @NonNull
  public final View btnSecondary;

  @NonNull
  public final View topContent;

  @NonNull
  public final View topHeader;

  private WhatToDoBinding(@NonNull FrameLayout rootView, @NonNull TextView btnPrimary, @NonNull TextView btnSecondary) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.topContent = rootView;
    this.topHeader = btnPrimary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatToDoBinding bind(@NonNull View rootView) {
    int id = R.id.tvDocVid;
    TextView btnPrimary = (TextView) u(id, rootView);
    if (btnPrimary != null) {
      id = R.id.tvCourse;
      TextView btnSecondary = (TextView) u(id, rootView);
      if (btnSecondary != null) {
        return new WhatToDoBinding((FrameLayout) rootView, btnPrimary, btnSecondary);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
