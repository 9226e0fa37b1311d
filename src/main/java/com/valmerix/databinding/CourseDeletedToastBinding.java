/*
 * Holds the views of course_deleted_toast: a container, an icon and a message text under a
 * LinearLayout root. inflate builds the layout and hands it to bind. bind passes each id with the
 * root to u in order, and either builds the binding or throws with the resource name of the first
 * id that gave null.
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

/** A short message shown as a toast. */
public final class CourseDeletedToastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed View, so any class of view under R.id.container is accepted; icon and messageText are
   * cast to their types in bind.
   */
  @NonNull
  public final View container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  /**
   * Public, so a binding can also be built from views already in hand. That path skips bind's null
   * tests.
   */
  public CourseDeletedToastBinding(@NonNull LinearLayout rootLayout, @NonNull View container, @NonNull ImageView icon, @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.icon = icon;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CourseDeletedToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDeletedToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params. The root is added by hand only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.course_deleted_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDeletedToastBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break the code below the block knows which id
    // failed.
    int id;
    missingId: {
      id = R.id.container;
      View container = androidx.compose.animation.core.c.u(id, rootView);
      if (container == null) {
        break missingId;
      }
      id = R.id.icon;
      // The ImageView cast runs before the null test, so a view of another class throws
      // ClassCastException rather than the missing-view message.
      ImageView icon = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (icon == null) {
        break missingId;
      }
      id = R.id.messageText;
      TextView messageText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (messageText == null) {
        break missingId;
      }
      // Reached only when container, icon and messageText all came back non-null; the root must be
      // a LinearLayout.
      return new CourseDeletedToastBinding((LinearLayout) rootView, container, icon, messageText);
    }
    // The message gives the failing id's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
