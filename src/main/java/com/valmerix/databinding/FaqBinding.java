/*
 * Binds the faq layout: a LinearLayout root with a problem text field and a send button. inflate
 * builds R.layout.faq and optionally adds it to parent. bind then looks up the two children by id.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The plans screen's problem form: what went wrong, and send. */
public final class FaqBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final EditText etProblem;
  @NonNull public final TextView tvSubmitProblem;

  private FaqBinding(LinearLayout rootView, EditText etProblem, TextView tvSubmitProblem) {
    this.rootView = rootView;
    this.etProblem = etProblem;
    this.tvSubmitProblem = tvSubmitProblem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Not attached by the inflater, so the add below happens once. attach true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.faq, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqBinding bind(@NonNull View root) {
    // The results of u are cast and stored with no null test. If u gives null for an id, that
    // field is null instead of an exception here. A view of another type throws
    // ClassCastException.
    return new FaqBinding((LinearLayout) root,
        (EditText) u(R.id.etProblem, root),
        (TextView) u(R.id.tvSubmitProblem, root));
  }
}
