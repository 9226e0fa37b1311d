/*
 * Binds special_offer_sheet: a LinearLayout root with a title, an original price, an offer price
 * and a claim button. The inflate overloads inflate the layout and give the root to bind. bind
 * checks the four ids in turn inside a labelled block and throws a NullPointerException with the
 * resource name of the first null one. The public constructor lets a caller build the binding from
 * views it already has.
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

/** The special-offer half-screen sheet. */
public final class SpecialOfferSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView offerPriceText;

  @NonNull
  public final View claimButton;

  public SpecialOfferSheetBinding(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull TextView originalPriceText, @NonNull TextView offerPriceText, @NonNull View claimButton) {
    this.root = root;
    this.titleText = titleText;
    this.originalPriceText = originalPriceText;
    this.offerPriceText = offerPriceText;
    this.claimButton = claimButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpecialOfferSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialOfferSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the layout itself; attachToParent true adds
    // it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.special_offer_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialOfferSheetBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id at the lookup that failed; a layout lacking only offerPriceText passes
    // titleText and originalPriceText and reports offerPriceText.
    missingId: {
      id = R.id.titleText;
      TextView titleText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.originalPriceText;
      TextView originalPriceText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (originalPriceText == null) {
        break missingId;
      }
      id = R.id.offerPriceText;
      TextView offerPriceText = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (offerPriceText == null) {
        break missingId;
      }
      id = R.id.claimButton;
      // Kept as a plain View, so the claim button may be any view type.
      View claimButton = androidx.compose.animation.core.c.u(id, rootView);
      if (claimButton == null) {
        break missingId;
      }
      // Reached only with all four found; rootView must be a LinearLayout for this cast.
      return new SpecialOfferSheetBinding((LinearLayout) rootView, titleText, originalPriceText, offerPriceText, claimButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
