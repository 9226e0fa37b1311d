/*
 * Binds one row of a currency list. inflate creates the row layout without attaching it to the
 * RecyclerView, requires three child views, and returns variant 0 with a LinearLayout root. The
 * general constructor accepts any variant, and getRoot uses that value to cast the root.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.LayoutIds;
import com.valmerix.ViewIds;

public final class CurrencyOptionBinding implements ViewBinding {

  // Selects which root view type getRoot() casts to; the class is shared by several layouts.
  public final int variant;

  public final ViewGroup rootView;

  /**
   * Typed Object so that other layouts can store different widgets here; in variant 0 this field
   * is a LinearLayout and radioButton is a RadioButton, so callers must cast them.
   */
  public final Object currencyLayout;

  public final Object radioButton;

  public final View fullNameText;

  /**
   * fullNameText comes before rootView in the argument list. The variant must match the root's
   * real type, or getRoot throws ClassCastException; for example, variant 1 with a LinearLayout
   * root fails that way.
   */
  public CurrencyOptionBinding(int variant, View fullNameText, ViewGroup rootView, Object currencyLayout, Object radioButton) {
    this.variant = variant;
    this.rootView = rootView;
    this.currencyLayout = currencyLayout;
    this.radioButton = radioButton;
    this.fullNameText = fullNameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  @NonNull
  public static CurrencyOptionBinding inflate(@NonNull LayoutInflater inflater, RecyclerView parent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // RecyclerView without adding the row to it; the RecyclerView attaches the row itself.
    View root = inflater.inflate(LayoutIds.item_view_currency, parent, false);
    int id;
    missingId: {
      id = ViewIds.llCurrencyOptions;
      LinearLayout currencyLayout = (LinearLayout) u(id, root);
      if (currencyLayout == null) {
        break missingId;
      }

      id = ViewIds.rbOption;
      RadioButton radioButton = (RadioButton) u(id, root);
      if (radioButton == null) {
        break missingId;
      }

      id = ViewIds.tvFullName;
      TextView fullNameText = (TextView) u(id, root);
      if (fullNameText == null) {
        break missingId;
      }

      return new CurrencyOptionBinding(0, fullNameText, (LinearLayout) root, currencyLayout, radioButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
