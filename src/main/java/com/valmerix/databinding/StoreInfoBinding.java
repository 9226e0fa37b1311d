/*
 * Wraps the inflated store_info layout. The inflate methods build the view tree from
 * R.layout.store_info and pass its root to bind, which fetches the title and close views by id and
 * builds the binding; if either comes back null, it throws an exception naming that id. Each
 * binding holds the root LinearLayout and those two views, and the root and close view can each be
 * read under a second field name.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The store-info sheet. */
public final class StoreInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View closeButton;

  /** The names the home tab listener also reads the root and the close button by. */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View btnClose;

  public StoreInfoBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText, @NonNull View closeButton) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.closeButton = closeButton;
    // The alias fields point at the very same objects as rootLayout and closeButton, so a click
    // listener set through btnClose acts on the view closeButton holds.
    this.rootView = rootLayout;
    this.btnClose = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the root unattached while parent still supplies its layout
    // params; the addView below attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and goes on to the error below, with id
    // still holding the last id tried, so the message names the first view that was missing.
    missingId: {
      id = R.id.titleText;
      TextView titleText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.closeButton;
      View closeButton = androidx.compose.animation.core.c.u(id, rootView);
      if (closeButton == null) {
        break missingId;
      }
      return new StoreInfoBinding((LinearLayout) rootView, titleText, closeButton);
    }
    // If the value for R.id.closeButton is null, id is still R.id.closeButton here and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
