/*
 * Holds the dialog_contact_us layout's LinearLayout root and ten child views: an icon, a title, a
 * header, a ListView of options, a query text, an input container with a message field, a FAQ
 * container with its link, and a submit text. inflate creates the layout unattached, optionally
 * adds it to a parent, and hands the root to bind. bind resolves each id through u in constructor
 * order.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The plans screen's contact-us sheet: help options, the question form and the FAQ link. */
public final class DialogContactUsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final ImageView ivIcon;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView optionsHeader;
  @NonNull public final ListView lvHelpOptions;
  /**
   * etQuery is typed TextView, not EditText, so the cast in bind also accepts an EditText under
   * that id, because EditText extends TextView.
   */
  @NonNull public final TextView etQuery;
  @NonNull public final LinearLayout llQueryInput;
  @NonNull public final EditText etMessage;
  @NonNull public final LinearLayout faqContainer;
  @NonNull public final TextView faqLink;
  @NonNull public final TextView submitView;

  private DialogContactUsBinding(LinearLayout rootView, ImageView ivIcon, TextView tvTitle, TextView optionsHeader, ListView lvHelpOptions, TextView etQuery, LinearLayout llQueryInput, EditText etMessage, LinearLayout faqContainer, TextView faqLink, TextView submitView) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.optionsHeader = optionsHeader;
    this.lvHelpOptions = lvHelpOptions;
    this.etQuery = etQuery;
    this.llQueryInput = llQueryInput;
    this.etMessage = etMessage;
    this.faqContainer = faqContainer;
    this.faqLink = faqLink;
    this.submitView = submitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
    // When attach is true, parent must be non-null. Inflating unattached first keeps bind's input
    // the layout root rather than the parent.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull View root) {
    // Casts run left to right. The ImageView, ListView and LinearLayout casts throw
    // ClassCastException if the layout holds another view type under that id.
    return new DialogContactUsBinding((LinearLayout) root,
        (ImageView) u(R.id.ivIcon, root),
        (TextView) u(R.id.tvTitle, root),
        (TextView) u(R.id.optionsHeader, root),
        (ListView) u(R.id.lvHelpOptions, root),
        (TextView) u(R.id.etQuery, root),
        (LinearLayout) u(R.id.llQueryInput, root),
        (EditText) u(R.id.etMessage, root),
        (LinearLayout) u(R.id.faqContainer, root),
        (TextView) u(R.id.faqLink, root),
        (TextView) u(R.id.submitView, root));
  }
}
