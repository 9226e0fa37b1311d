/*
 * Holds the earn_emoney_bottom_sheet layout's views under a LinearLayout root. They are a code
 * text, a title, an upvotes row container, description and reward texts for upvotes, correct
 * answers and learning, an extra reward, a total, an info text and two action texts. inflate
 * creates the layout unattached, optionally adds it to a parent, and hands the root to bind. bind
 * resolves each of the fourteen ids through u in constructor order.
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

/** The e-money sheet: the rewards for upvotes, correct answers and learning, the total, and its actions. */
public final class EarnEmoneyBottomSheetBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvCode;
  @NonNull public final TextView tvEarnTitle;
  /**
   * This is the only child typed LinearLayout; its cast in bind throws ClassCastException if the
   * layout holds another view type under upvotesRow.
   */
  @NonNull public final LinearLayout upvotesRow;
  @NonNull public final TextView tvUpvotesDesc;
  @NonNull public final TextView tvUpvotesReward;
  @NonNull public final TextView tvCorrectAnswersDesc;
  @NonNull public final TextView tvCorrectAnswerReward;
  @NonNull public final TextView tvLearningDesc;
  @NonNull public final TextView tvLearningReward;
  @NonNull public final TextView tvExtraReward;
  @NonNull public final TextView tvTotal;
  @NonNull public final TextView tvEarnInfo;
  @NonNull public final TextView btnClose;
  @NonNull public final TextView btnEarnAction;

  /**
   * Apart from the root and upvotesRow, all thirteen parameters are TextViews. Only bind's
   * argument order ties each id to its field, so a swap there would compile unnoticed.
   */
  private EarnEmoneyBottomSheetBinding(LinearLayout rootView, TextView tvCode, TextView tvEarnTitle, LinearLayout upvotesRow, TextView tvUpvotesDesc, TextView tvUpvotesReward, TextView tvCorrectAnswersDesc, TextView tvCorrectAnswerReward, TextView tvLearningDesc, TextView tvLearningReward, TextView tvExtraReward, TextView tvTotal, TextView tvEarnInfo, TextView btnClose, TextView btnEarnAction) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.tvEarnTitle = tvEarnTitle;
    this.upvotesRow = upvotesRow;
    this.tvUpvotesDesc = tvUpvotesDesc;
    this.tvUpvotesReward = tvUpvotesReward;
    this.tvCorrectAnswersDesc = tvCorrectAnswersDesc;
    this.tvCorrectAnswerReward = tvCorrectAnswerReward;
    this.tvLearningDesc = tvLearningDesc;
    this.tvLearningReward = tvLearningReward;
    this.tvExtraReward = tvExtraReward;
    this.tvTotal = tvTotal;
    this.tvEarnInfo = tvEarnInfo;
    this.btnClose = btnClose;
    this.btnEarnAction = btnEarnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnEmoneyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnEmoneyBottomSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.earn_emoney_bottom_sheet, parent, false);
    // When attach is true, parent must be non-null. Adding the view after an unattached inflate
    // keeps bind's input the layout root.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnEmoneyBottomSheetBinding bind(@NonNull View root) {
    // Arguments are evaluated left to right: first the root cast, then the lookups from tvCode
    // through btnEarnAction, in the same order as the constructor's parameters.
    return new EarnEmoneyBottomSheetBinding((LinearLayout) root,
        (TextView) u(R.id.tvCode, root),
        (TextView) u(R.id.tvEarnTitle, root),
        (LinearLayout) u(R.id.upvotesRow, root),
        (TextView) u(R.id.tvUpvotesDesc, root),
        (TextView) u(R.id.tvUpvotesReward, root),
        (TextView) u(R.id.tvCorrectAnswersDesc, root),
        (TextView) u(R.id.tvCorrectAnswerReward, root),
        (TextView) u(R.id.tvLearningDesc, root),
        (TextView) u(R.id.tvLearningReward, root),
        (TextView) u(R.id.tvExtraReward, root),
        (TextView) u(R.id.tvTotal, root),
        (TextView) u(R.id.tvEarnInfo, root),
        (TextView) u(R.id.btnClose, root),
        (TextView) u(R.id.btnEarnAction, root));
  }
}
