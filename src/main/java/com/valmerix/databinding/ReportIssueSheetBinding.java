/*
 * Binds report_issue_sheet: a LinearLayout root holding an faq button, an issue text field and a
 * submit button. The inflate overloads inflate the layout and pass the root to bind, which checks
 * three ids in turn and builds the binding only when every one is present. The constructor is also
 * public, so a caller may assemble the binding from views it already holds.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The report-an-issue sheet of the need-help popup. */
public final class ReportIssueSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View faqButton;

  @NonNull
  public final EditText issueInput;

  @NonNull
  public final View submitButton;

  public ReportIssueSheetBinding(@NonNull LinearLayout root, @NonNull View faqButton, @NonNull EditText issueInput, @NonNull View submitButton) {
    this.root = root;
    this.faqButton = faqButton;
    this.issueInput = issueInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportIssueSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportIssueSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so root is the layout itself; attachToParent true
    // adds it by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.report_issue_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportIssueSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries the current id out of the block, and the code after it turns that id into
    // a resource name for the exception.
    missingId: {
      id = R.id.faqButton;
      View faqButton = androidx.compose.animation.core.c.u(id, rootView);
      if (faqButton == null) {
        break missingId;
      }
      id = R.id.issueInput;
      EditText issueInput = (EditText) androidx.compose.animation.core.c.u(id, rootView);
      if (issueInput == null) {
        break missingId;
      }
      id = R.id.submitButton;
      View submitButton = androidx.compose.animation.core.c.u(id, rootView);
      if (submitButton == null) {
        break missingId;
      }
      return new ReportIssueSheetBinding((LinearLayout) rootView, faqButton, issueInput, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
