/*
 * Gives typed access to the views of the activity_notification layout: a LinearLayout root holding
 * two ImageViews, a TextView and a LinearLayout. bind resolves the four children in a fixed order,
 * then either builds the binding or throws, naming the first child whose lookup came back null.
 * inflate attaches the inflated root to a parent only when asked, then delegates to bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The notifications screen: back and search icons, and the list of notifications. */
public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout notificationList;

  /**
   * Public, so a caller that already holds all five views can build a binding directly, without
   * the lookups and checks in bind.
   */
  public ActivityNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon, @NonNull ImageView searchIcon,
      @NonNull TextView emptyText, @NonNull LinearLayout notificationList) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.emptyText = emptyText;
    this.notificationList = notificationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true, so bind
    // always gets the layout's root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, and a null result breaks out with that id still
    // set. E.g. if backIcon and searchIcon resolve but emptyText does not, notificationList is
    // never looked up and the message names emptyText's resource.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (backIcon == null) {
        break missingId;
      }
      id = R.id.searchIcon;
      ImageView searchIcon = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.emptyText;
      TextView emptyText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.notificationList;
      LinearLayout notificationList = (LinearLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (notificationList == null) {
        break missingId;
      }
      return new ActivityNotificationBinding((LinearLayout) rootView, backIcon, searchIcon, emptyText, notificationList);
    }
    // getResourceName gives the full package:type/entry name of the id, which makes the exception
    // message point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
