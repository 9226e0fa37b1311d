/*
 * Holds the views of the bottom_sheet_challenge layout: three option rows with their radio
 * buttons, a set-goal button and an FAQ button under a LinearLayout root. inflate builds the
 * layout and hands its root to bind. bind passes each required id with the root to u in a fixed
 * order, and either builds the binding or throws with the name of the first id that gave null. The
 * constructor stores every option view under both of its names, so the two names always reach the
 * same object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/**
 * The 7-day challenge goal sheet: 5, 10 or 15 minutes a day. The options are read under two sets of
 * names (firstOption/fiveMinOption/thirdOption and layout5Min/layoutSecondOption/layoutThirdOption),
 * each field of the second set being the view of the same place in the first.
 */
public final class BottomSheetChallengeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View firstOptionLayout;

  @NonNull
  public final RadioButton firstOptionCheck;

  @NonNull
  public final View fiveMinOptionLayout;

  @NonNull
  public final RadioButton fiveMinOptionCheck;

  @NonNull
  public final View thirdOptionLayout;

  @NonNull
  public final RadioButton thirdOptionCheck;

  @NonNull
  public final View layout5Min, layoutSecondOption, layoutThirdOption;

  @NonNull
  public final RadioButton radio5Min, radioSecondOption, radioThirdOption;

  @NonNull
  public final View setGoalButton;

  @NonNull
  public final View faqButton;

  /**
   * Public, so a binding can also be built from views already in hand; that path skips bind's null
   * checks and takes the arguments as given.
   */
  public BottomSheetChallengeBinding(@NonNull LinearLayout root, @NonNull View firstOptionLayout, @NonNull RadioButton firstOptionCheck, @NonNull View fiveMinOptionLayout, @NonNull RadioButton fiveMinOptionCheck, @NonNull View thirdOptionLayout, @NonNull RadioButton thirdOptionCheck, @NonNull View setGoalButton, @NonNull View faqButton) {
    this.root = root;
    this.firstOptionLayout = firstOptionLayout;
    this.firstOptionCheck = firstOptionCheck;
    this.fiveMinOptionLayout = fiveMinOptionLayout;
    this.fiveMinOptionCheck = fiveMinOptionCheck;
    this.thirdOptionLayout = thirdOptionLayout;
    this.thirdOptionCheck = thirdOptionCheck;
    // The second names are filled from the same parameters, not looked up again, so layout5Min ==
    // firstOptionLayout holds for every instance. A new option view needs a parameter, plus an
    // assignment here for each extra name it has.
    this.layout5Min = firstOptionLayout;
    this.layoutSecondOption = fiveMinOptionLayout;
    this.layoutThirdOption = thirdOptionLayout;
    this.radio5Min = firstOptionCheck;
    this.radioSecondOption = fiveMinOptionCheck;
    this.radioThirdOption = thirdOptionCheck;
    this.setGoalButton = setGoalButton;
    this.faqButton = faqButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomSheetChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so the root gets parent's layout params without
    // being added; the view is added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetChallengeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labelled block the code after it
    // still knows which id failed.
    int id;
    missingId: {
      id = R.id.firstOptionLayout;
      // Each result is tested as soon as it comes back, and the first null breaks out, so later
      // ids are not looked up. The RadioButton casts run before the test, so a non-null view of
      // another class throws ClassCastException instead of the message below.
      View firstOptionLayout = androidx.compose.animation.core.c.u(id, rootView);
      if (firstOptionLayout == null) {
        break missingId;
      }
      id = R.id.firstOptionCheck;
      RadioButton firstOptionCheck = (RadioButton) androidx.compose.animation.core.c.u(id, rootView);
      if (firstOptionCheck == null) {
        break missingId;
      }
      id = R.id.fiveMinOptionLayout;
      View fiveMinOptionLayout = androidx.compose.animation.core.c.u(id, rootView);
      if (fiveMinOptionLayout == null) {
        break missingId;
      }
      id = R.id.fiveMinOptionCheck;
      RadioButton fiveMinOptionCheck = (RadioButton) androidx.compose.animation.core.c.u(id, rootView);
      if (fiveMinOptionCheck == null) {
        break missingId;
      }
      id = R.id.thirdOptionLayout;
      View thirdOptionLayout = androidx.compose.animation.core.c.u(id, rootView);
      if (thirdOptionLayout == null) {
        break missingId;
      }
      id = R.id.thirdOptionCheck;
      RadioButton thirdOptionCheck = (RadioButton) androidx.compose.animation.core.c.u(id, rootView);
      if (thirdOptionCheck == null) {
        break missingId;
      }
      id = R.id.setGoalButton;
      View setGoalButton = androidx.compose.animation.core.c.u(id, rootView);
      if (setGoalButton == null) {
        break missingId;
      }
      id = R.id.faqButton;
      View faqButton = androidx.compose.animation.core.c.u(id, rootView);
      if (faqButton == null) {
        break missingId;
      }
      // Reached only when all eight ids gave a non-null view; the cast assumes the layout's top
      // element is a LinearLayout.
      return new BottomSheetChallengeBinding((LinearLayout) rootView, firstOptionLayout, firstOptionCheck, fiveMinOptionLayout, fiveMinOptionCheck, thirdOptionLayout, thirdOptionCheck, setGoalButton, faqButton);
    }
    // getResourceName gives the id's full name in package:type/entry form, so a missing FAQ button
    // reads as "Missing required view with ID: " followed by a name ending in id/faqButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
