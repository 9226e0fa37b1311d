/*
 * Wraps the need-help sheet: inflate builds need_help_sheet and adds it to a parent when asked.
 * bind checks the close, FAQ, report and privacy views in that order, and the constructor stores
 * them under the LinearLayout root, which getRoot returns.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The need-help popup: FAQ, report an issue, privacy policy. */
public final class NeedHelpSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The buttons are held as plain View, so any view class works as long as its id is present.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final View faqButton;

  @NonNull
  public final View reportButton;

  @NonNull
  public final View privacyButton;

  /**
   * Public, so a caller can build the binding from views it already has, without the id checks
   * that bind makes.
   */
  public NeedHelpSheetBinding(@NonNull LinearLayout root, @NonNull View closeButton, @NonNull View faqButton, @NonNull View reportButton, @NonNull View privacyButton) {
    this.root = root;
    this.closeButton = closeButton;
    this.faqButton = faqButton;
    this.reportButton = reportButton;
    this.privacyButton = privacyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NeedHelpSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so this form never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeedHelpSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the call returns the sheet itself; the addView below
    // then attaches it by hand.
    View root = inflater.inflate(R.layout.need_help_sheet, parent, false);
    // A non-null parent is required whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeedHelpSheetBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order close, FAQ, report, privacy. The first null breaks out with id left
    // on that view, so a layout lacking both reportButton and privacyButton reports reportButton.
    missingId: {
      id = R.id.closeButton;
      View closeButton = androidx.compose.animation.core.c.u(id, rootView);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.faqButton;
      View faqButton = androidx.compose.animation.core.c.u(id, rootView);
      if (faqButton == null) {
        break missingId;
      }
      id = R.id.reportButton;
      View reportButton = androidx.compose.animation.core.c.u(id, rootView);
      if (reportButton == null) {
        break missingId;
      }
      id = R.id.privacyButton;
      View privacyButton = androidx.compose.animation.core.c.u(id, rootView);
      if (privacyButton == null) {
        break missingId;
      }
      // The root cast happens only after all four views are found.
      return new NeedHelpSheetBinding((LinearLayout) rootView, closeButton, faqButton, reportButton, privacyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
