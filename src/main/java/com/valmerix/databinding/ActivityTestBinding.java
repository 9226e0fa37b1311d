/*
 * Gives typed access to activity_test, rooted in a LinearLayout: inflate builds the layout and
 * bind passes the root and the value u returns for tvTitle, tvInfo, rvQuestions and btnSubmit to
 * the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The test screen: title, practice info, the questions to practise again and submit. */
public final class ActivityTestBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvInfo;
  @NonNull public final RecyclerView rvQuestions;
  /**
   * btnSubmit is a TextView, not a Button, so its click handling is set on it as on any view.
   */
  @NonNull public final TextView btnSubmit;

  private ActivityTestBinding(LinearLayout rootView, TextView tvTitle, TextView tvInfo, RecyclerView rvQuestions, TextView btnSubmit) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvInfo = tvInfo;
    this.rvQuestions = rvQuestions;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return bind(inflater.inflate(R.layout.activity_test, parent, attach));
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View root) {
    // tvTitle and tvInfo share a type, so their order here must match the constructor's or they
    // swap without any error; the root cast needs a LinearLayout.
    return new ActivityTestBinding((LinearLayout) root,
        (TextView) u(R.id.tvTitle, root),
        (TextView) u(R.id.tvInfo, root),
        (RecyclerView) u(R.id.rvQuestions, root),
        (TextView) u(R.id.btnSubmit, root));
  }
}
