/*
 * Wraps the sidebar's learning section: bind looks up five item views by id in turn and stops at
 * the first null, throwing with that id's name. Otherwise it hands all five, with the root, to the
 * constructor. The public constructor lets a caller skip those checks and pass views directly.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The sidebar's learning items. */
public final class LearnSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout learnSectionLayout;

  /**
   * Items are kept as plain View, so only View methods such as click listeners and visibility
   * apply without a cast.
   */
  @NonNull
  public final View exploreCourses;

  @NonNull
  public final View changeClass;

  @NonNull
  public final View myAnalysis;

  @NonNull
  public final View unattemptedTests;

  @NonNull
  public final View myPurchases;

  public LearnSectionBinding(@NonNull LinearLayout learnSectionLayout, @NonNull View exploreCourses, @NonNull View changeClass, @NonNull View myAnalysis, @NonNull View unattemptedTests, @NonNull View myPurchases) {
    this.learnSectionLayout = learnSectionLayout;
    this.exploreCourses = exploreCourses;
    this.changeClass = changeClass;
    this.myAnalysis = myAnalysis;
    this.unattemptedTests = unattemptedTests;
    this.myPurchases = myPurchases;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is exposed both here and as learnSectionLayout; both give the same object.
    return learnSectionLayout;
  }

  @NonNull
  public static LearnSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was absent. For
    // example, if myAnalysis is absent, the message names myAnalysis and the later two views are
    // never looked up.
    missingId: {
      id = R.id.exploreCourses;
      // These results are not cast, so a view of any class satisfies the check.
      View exploreCourses = androidx.compose.animation.core.c.u(id, rootView);
      if (exploreCourses == null) {
        break missingId;
      }
      id = R.id.changeClass;
      View changeClass = androidx.compose.animation.core.c.u(id, rootView);
      if (changeClass == null) {
        break missingId;
      }
      id = R.id.myAnalysis;
      View myAnalysis = androidx.compose.animation.core.c.u(id, rootView);
      if (myAnalysis == null) {
        break missingId;
      }
      id = R.id.unattemptedTests;
      View unattemptedTests = androidx.compose.animation.core.c.u(id, rootView);
      if (unattemptedTests == null) {
        break missingId;
      }
      id = R.id.myPurchases;
      View myPurchases = androidx.compose.animation.core.c.u(id, rootView);
      if (myPurchases == null) {
        break missingId;
      }
      // Only the root is cast here, and it must be a LinearLayout.
      return new LearnSectionBinding((LinearLayout) rootView, exploreCourses, changeClass, myAnalysis, unattemptedTests, myPurchases);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text and the resource name with concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
