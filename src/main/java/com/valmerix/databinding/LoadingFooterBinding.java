package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The footer under a paged list while its next page loads (loading_footer, included). */
public final class LoadingFooterBinding implements ViewBinding {
  @NonNull public final LinearLayout container;

  private LoadingFooterBinding(LinearLayout container) {
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return container;
  }

  @NonNull
  public static LoadingFooterBinding bind(@NonNull View rootView) {
    return new LoadingFooterBinding((LinearLayout) rootView);
  }
}
