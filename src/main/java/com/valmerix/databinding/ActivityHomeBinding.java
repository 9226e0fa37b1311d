/*
 * Gives typed access to the views of the activity_home layout: a DrawerLayout root and two nested
 * bindings built from its children. Callers either inflate the layout here or pass an already
 * inflated root to bind. Both routes end in bind, which looks up each child id, wraps the view it
 * gets in that child's own binding type, and throws if a lookup yields null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The home screen: the drawer holding the home content and the sidebar. */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final HomeContentBinding errorIcon;

  @NonNull
  public final HomeContentBinding2 loginOtpText;

  public ActivityHomeBinding(@NonNull DrawerLayout drawerLayout, @NonNull HomeContentBinding errorIcon, @NonNull HomeContentBinding2 loginOtpText) {
    this.drawerLayout = drawerLayout;
    this.errorIcon = errorIcon;
    this.loginOtpText = loginOtpText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return drawerLayout;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached (false) and added to parent by hand only when
    // attachToParent is set, so bind always receives the layout's own root; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so breaking out lets the message below name the first
    // absent child; e.g. a null for errorIcon skips the loginOtpText lookup entirely.
    missingId: {
      id = R.id.errorIcon;
      View errorIconView = androidx.compose.animation.core.c.u(id, rootView);
      if (errorIconView == null) {
        break missingId;
      }
      HomeContentBinding errorIcon = HomeContentBinding.bind(errorIconView);
      id = R.id.loginOtpText;
      View loginOtpTextView = androidx.compose.animation.core.c.u(id, rootView);
      if (loginOtpTextView == null) {
        break missingId;
      }
      HomeContentBinding2 loginOtpText = HomeContentBinding2.bind(loginOtpTextView);
      // The cast requires the layout's root to be a DrawerLayout; any other root type throws
      // ClassCastException.
      return new ActivityHomeBinding((DrawerLayout) rootView, errorIcon, loginOtpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
