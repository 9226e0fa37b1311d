/*
 * Holds the views of the get-started block, handed to a public constructor rather than found by an
 * inflate or bind of its own. The constructor stores its ten views, fills the alias fields from
 * them, and looks up two more views under the root by id.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valmerix.R;

/**
 * Binding of the Learn tab's get-started block (id userActivationNew), built by
 * LearnFragmentNew.onCreateView. The fields after the constructor's are the names the other code
 * reads the same views by (rvGetStarted is rvGetStartedBlock, tvDoneCount tvGetStartedRatio, ...).
 */
public final class BannerPlanBinding implements ViewBinding {
  /**
   * Private; the root is read through getRoot() or through the emptyView alias.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvActivationComplete;

  @NonNull
  public final CircularProgressIndicator pbGetStarted;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RecyclerView rvGetStartedBlock;

  @NonNull
  public final TextView tvGetStartedRatio;

  @NonNull
  public final TextView tvSubText;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  // The same views under the names the other code uses.
  public final View rvGetStarted, progressIndicator, rlProgressLayout, completedView, emptyView;
  public final View stepsHeader, stepsFooter;
  /**
   * tvSubtitle and tvGetStarted both point at tvSubTitle, so text set through either replaces what
   * the other showed.
   */
  public final TextView tvDoneCount, tvSubtitle, tvGreeting, tvGetStarted;

  /**
   * Every argument except tvSubText and tvTitle is also stored under at least one alias, so a view
   * swapped here changes both names at once.
   */
  public BannerPlanBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvActivationComplete,
      @NonNull CircularProgressIndicator pbGetStarted, @NonNull RelativeLayout rlProgress,
      @NonNull RecyclerView rvGetStartedBlock, @NonNull TextView tvGetStartedRatio, @NonNull TextView tvSubText,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.cvActivationComplete = cvActivationComplete;
    this.pbGetStarted = pbGetStarted;
    this.rlProgress = rlProgress;
    this.rvGetStartedBlock = rvGetStartedBlock;
    this.tvGetStartedRatio = tvGetStartedRatio;
    this.tvSubText = tvSubText;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    rvGetStarted = rvGetStartedBlock;
    progressIndicator = pbGetStarted;
    rlProgressLayout = rlProgress;
    completedView = cvActivationComplete;
    // emptyView is the block's root itself, so hiding it hides the whole block.
    emptyView = rootView;
    tvDoneCount = tvGetStartedRatio;
    tvSubtitle = tvSubTitle;
    tvGreeting = tvUserName;
    tvGetStarted = tvSubTitle;
    // findViewById searches rootView and its descendants and returns null when the id is absent,
    // so stepsHeader and stepsFooter, unlike the other fields, may be null and need a check before
    // use.
    stepsHeader = rootView.findViewById(R.id.tvStepsHeader);
    stepsFooter = rootView.findViewById(R.id.vStepsFooter);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
