/*
 * Holds every view of one flash-card question: the question, five options A to E, an answer field
 * with a check button, a solution area and a review marker. Each option letter has four parts: its
 * TapAwareLinearLayout row, a label, a text view and a web view. Code that handles one option by
 * letter must therefore touch those four fields together. The class has no inflate or bind; all
 * thirty-five views come in through the one public constructor in declaration order.
 */
package com.valmerix.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.util.TapAwareLinearLayout;

/** A flash-card question (item_flash_questions), built view by view by FlashCardAdapter. */
public final class ItemFlashQuestionsBinding implements ViewBinding {
  @NonNull public final CardView rootView;
  @NonNull public final TextView btnCheck;
  @NonNull public final EditText etAnswer;
  @NonNull public final ImageView ivMarkFORreview;
  @NonNull public final LinearLayout llAnswer;
  @NonNull public final LinearLayout llMain;
  @NonNull public final LinearLayout llOneTimeButtonLayout;
  /**
   * The five option rows are typed as TapAwareLinearLayout rather than LinearLayout, so that
   * class's own members are reachable through these fields without a cast.
   */
  @NonNull public final TapAwareLinearLayout llOptionALayout;
  @NonNull public final TapAwareLinearLayout llOptionBLayout;
  @NonNull public final TapAwareLinearLayout llOptionCLayout;
  @NonNull public final TapAwareLinearLayout llOptionDLayout;
  @NonNull public final TapAwareLinearLayout llOptionELayout;
  @NonNull public final LinearLayout llOptionLayout;
  @NonNull public final LinearLayout llSolution;
  @NonNull public final View space;
  @NonNull public final TextView tvCorrectAnswer;
  @NonNull public final TextView tvMultipleMsg;
  @NonNull public final TextView tvOptionA;
  @NonNull public final TextView tvOptionALabel;
  @NonNull public final TextView tvOptionB;
  @NonNull public final TextView tvOptionBLabel;
  @NonNull public final TextView tvOptionC;
  @NonNull public final TextView tvOptionCLabel;
  @NonNull public final TextView tvOptionD;
  @NonNull public final TextView tvOptionDLabel;
  @NonNull public final TextView tvOptionE;
  @NonNull public final TextView tvOptionELabel;
  /**
   * The question and each option have both a TextView and a WebView field, while the solution has
   * only the WebView wvSolution; callers choose which of each pair to fill and show.
   */
  @NonNull public final TextView tvQuestion;
  @NonNull public final WebView wvOptionA;
  @NonNull public final WebView wvOptionB;
  @NonNull public final WebView wvOptionC;
  @NonNull public final WebView wvOptionD;
  @NonNull public final WebView wvOptionE;
  @NonNull public final WebView wvQuestion;
  @NonNull public final WebView wvSolution;

  /**
   * Many of the thirty-five parameters share a type, for example the ten option TextViews. Passing
   * two in the wrong order still compiles but swaps, say, a label with its text, so callers must
   * follow the declaration order exactly.
   */
  public ItemFlashQuestionsBinding(@NonNull CardView rootView, @NonNull TextView btnCheck,
      @NonNull EditText etAnswer, @NonNull ImageView ivMarkFORreview, @NonNull LinearLayout llAnswer,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llOneTimeButtonLayout,
      @NonNull TapAwareLinearLayout llOptionALayout, @NonNull TapAwareLinearLayout llOptionBLayout,
      @NonNull TapAwareLinearLayout llOptionCLayout, @NonNull TapAwareLinearLayout llOptionDLayout,
      @NonNull TapAwareLinearLayout llOptionELayout, @NonNull LinearLayout llOptionLayout,
      @NonNull LinearLayout llSolution, @NonNull View space, @NonNull TextView tvCorrectAnswer,
      @NonNull TextView tvMultipleMsg, @NonNull TextView tvOptionA, @NonNull TextView tvOptionALabel,
      @NonNull TextView tvOptionB, @NonNull TextView tvOptionBLabel, @NonNull TextView tvOptionC,
      @NonNull TextView tvOptionCLabel, @NonNull TextView tvOptionD, @NonNull TextView tvOptionDLabel,
      @NonNull TextView tvOptionE, @NonNull TextView tvOptionELabel, @NonNull TextView tvQuestion,
      @NonNull WebView wvOptionA, @NonNull WebView wvOptionB, @NonNull WebView wvOptionC,
      @NonNull WebView wvOptionD, @NonNull WebView wvOptionE, @NonNull WebView wvQuestion,
      @NonNull WebView wvSolution) {
    // Plain assignments with no null checks; @NonNull is not enforced at runtime, so a null
    // argument is stored and surfaces later where the field is used.
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.etAnswer = etAnswer;
    this.ivMarkFORreview = ivMarkFORreview;
    this.llAnswer = llAnswer;
    this.llMain = llMain;
    this.llOneTimeButtonLayout = llOneTimeButtonLayout;
    this.llOptionALayout = llOptionALayout;
    this.llOptionBLayout = llOptionBLayout;
    this.llOptionCLayout = llOptionCLayout;
    this.llOptionDLayout = llOptionDLayout;
    this.llOptionELayout = llOptionELayout;
    this.llOptionLayout = llOptionLayout;
    this.llSolution = llSolution;
    this.space = space;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvMultipleMsg = tvMultipleMsg;
    this.tvOptionA = tvOptionA;
    this.tvOptionALabel = tvOptionALabel;
    this.tvOptionB = tvOptionB;
    this.tvOptionBLabel = tvOptionBLabel;
    this.tvOptionC = tvOptionC;
    this.tvOptionCLabel = tvOptionCLabel;
    this.tvOptionD = tvOptionD;
    this.tvOptionDLabel = tvOptionDLabel;
    this.tvOptionE = tvOptionE;
    this.tvOptionELabel = tvOptionELabel;
    this.tvQuestion = tvQuestion;
    this.wvOptionA = wvOptionA;
    this.wvOptionB = wvOptionB;
    this.wvOptionC = wvOptionC;
    this.wvOptionD = wvOptionD;
    this.wvOptionE = wvOptionE;
    this.wvQuestion = wvQuestion;
    this.wvSolution = wvSolution;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
