/*
 * Inflates or binds one purchase row and exposes its title, action and extend labels. inflate
 * passes parent and attach straight to LayoutInflater and hands the returned view to bind. bind
 * casts that view to LinearLayout and each of the three lookups to TextView before calling the
 * private constructor.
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

/** One row of My purchases: its title, the open action and extend. */
public final class ItemMyPurchaseBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvAction;
  @NonNull public final TextView tvExtendItem;

  private ItemMyPurchaseBinding(LinearLayout rootView, TextView tvTitle, TextView tvAction, TextView tvExtendItem) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvAction = tvAction;
    this.tvExtendItem = tvExtendItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyPurchaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.item_my_purchase, parent, attach));
  }

  @NonNull
  public static ItemMyPurchaseBinding bind(@NonNull View root) {
    // The three results go to the constructor as returned, in the order title, action, extend,
    // matching its parameter order.
    return new ItemMyPurchaseBinding((LinearLayout) root,
        (TextView) u(R.id.tvTitle, root),
        (TextView) u(R.id.tvAction, root),
        (TextView) u(R.id.tvExtendItem, root));
  }
}
