/*
 * Binds fragment_quiz_score's views under a LinearLayout root: the tvTestName, tvScore,
 * tvIncorrect and tvOptions texts, the questions RecyclerView, the llRefer layout, and the tvCopy
 * and tvShare texts. inflate produces the tree, and bind casts the root and each of the eight
 * children returned by u before passing them to the private constructor.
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

/** A result page: the score, the questions with their answers, what next, and the invite links. */
public final class FragmentQuizScoreBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTestName;
  @NonNull public final TextView tvScore;
  @NonNull public final TextView tvIncorrect;
  @NonNull public final RecyclerView rvQuestions;
  @NonNull public final TextView tvOptions;
  @NonNull public final LinearLayout llRefer;
  @NonNull public final TextView tvCopy;
  @NonNull public final TextView tvShare;

  private FragmentQuizScoreBinding(LinearLayout rootView, TextView tvTestName, TextView tvScore, TextView tvIncorrect, RecyclerView rvQuestions, TextView tvOptions, LinearLayout llRefer, TextView tvCopy, TextView tvShare) {
    this.rootView = rootView;
    this.tvTestName = tvTestName;
    this.tvScore = tvScore;
    this.tvIncorrect = tvIncorrect;
    this.rvQuestions = rvQuestions;
    this.tvOptions = tvOptions;
    this.llRefer = llRefer;
    this.tvCopy = tvCopy;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the layout's root-level layout params are ignored and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizScoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Gives attach to the inflater unchanged. With attach false, the new layout root is what bind
    // receives and casts to LinearLayout.
    return bind(inflater.inflate(R.layout.fragment_quiz_score, parent, attach));
  }

  @NonNull
  public static FragmentQuizScoreBinding bind(@NonNull View root) {
    // Six children share the TextView type, so the argument order here must match the
    // constructor's. Swapping tvScore and tvIncorrect would compile and show each value in the
    // other's place.
    return new FragmentQuizScoreBinding((LinearLayout) root,
        (TextView) u(R.id.tvTestName, root),
        (TextView) u(R.id.tvScore, root),
        (TextView) u(R.id.tvIncorrect, root),
        (RecyclerView) u(R.id.rvQuestions, root),
        (TextView) u(R.id.tvOptions, root),
        (LinearLayout) u(R.id.llRefer, root),
        (TextView) u(R.id.tvCopy, root),
        (TextView) u(R.id.tvShare, root));
  }
}
