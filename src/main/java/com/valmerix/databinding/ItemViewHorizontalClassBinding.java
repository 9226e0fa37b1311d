/*
 * Binds the views of a horizontal list item layout with a ConstraintLayout root, for use as a
 * RecyclerView row. inflate creates the layout against the RecyclerView parent and fetches twenty
 * required children by id in a fixed order inside a labeled block. The constructor receives
 * sixteen of them, and any null lookup breaks out to throw with the failing id's resource name.
 * getRoot hands back the root that inflate cast.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewHorizontalClassBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView CLSingleinfinity;

  @NonNull
  public final CardView CLinfinity;

  @NonNull
  public final CardView cvPartnerPackage;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final RoundedImageView ivItemImage;

  @NonNull
  public final LinearLayout llInfinityPackage;

  @NonNull
  public final LinearLayout llPartnerPackage;

  @NonNull
  public final RelativeLayout rlInfinityDetail;

  @NonNull
  public final TextView tvExplore;

  @NonNull
  public final TextView tvExplore1;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvSingleItemTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleInfinity;

  @NonNull
  public final TextView tvViewPlans;

  @NonNull
  public final TextView tvViewPlans1;

  /**
   * Stores sixteen child views and the root exactly as given, without checking them. The arguments
   * are positional and many share a type (three CardViews, two RoundedImageViews, two
   * LinearLayouts and eight TextViews). If two arguments of the same type are swapped at a call
   * site, the code still compiles but each field then holds the other view.
   */
  public ItemViewHorizontalClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView CLSingleinfinity, @NonNull CardView CLinfinity,
      @NonNull CardView cvPartnerPackage, @NonNull RoundedImageView ivImage,
      @NonNull RoundedImageView ivItemImage, @NonNull LinearLayout llInfinityPackage,
      @NonNull LinearLayout llPartnerPackage, @NonNull RelativeLayout rlInfinityDetail,
      @NonNull TextView tvExplore, @NonNull TextView tvExplore1, @NonNull TextView tvItemTitle,
      @NonNull TextView tvSingleItemTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleInfinity, @NonNull TextView tvViewPlans,
      @NonNull TextView tvViewPlans1) {
    this.rootView = rootView;
    this.CLSingleinfinity = CLSingleinfinity;
    this.CLinfinity = CLinfinity;
    this.cvPartnerPackage = cvPartnerPackage;
    this.ivImage = ivImage;
    this.ivItemImage = ivItemImage;
    this.llInfinityPackage = llInfinityPackage;
    this.llPartnerPackage = llPartnerPackage;
    this.rlInfinityDetail = rlInfinityDetail;
    this.tvExplore = tvExplore;
    this.tvExplore1 = tvExplore1;
    this.tvItemTitle = tvItemTitle;
    this.tvSingleItemTitle = tvSingleItemTitle;
    this.tvTitle = tvTitle;
    this.tvTitleInfinity = tvTitleInfinity;
    this.tvViewPlans = tvViewPlans;
    this.tvViewPlans1 = tvViewPlans1;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the ConstraintLayout that inflate cast from the inflated view.
    return rootView;
  }

  @NonNull
  public static ItemViewHorizontalClassBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull RecyclerView parent) {
    // Giving the RecyclerView as parent with attachToRoot false lets the root take layout params
    // suited to that parent. The view is not added to the parent here, which leaves adding the row
    // to RecyclerView.
    View root = inflater.inflate(R.layout.item_view_horizontal_class, parent, false);
    int id;
    // Each lookup assigns id first, so a break reports the first missing child in this order. For
    // example, if both tvTitle and tvViewPlans were missing, only tvTitle would be named.
    missingId: {
      id = R.id.CLSingleinfinity;
      CardView CLSingleinfinity = (CardView) androidx.compose.animation.core.c.u(id, root);
      if (CLSingleinfinity == null) {
        break missingId;
      }

      id = R.id.CLinfinity;
      CardView CLinfinity = (CardView) androidx.compose.animation.core.c.u(id, root);
      if (CLinfinity == null) {
        break missingId;
      }

      // LLplans and LLplans1 must be present for inflate to succeed, even though the constructor
      // call below does not take them.
      id = R.id.LLplans;
      LinearLayout LLplans = (LinearLayout) androidx.compose.animation.core.c.u(id, root);
      if (LLplans == null) {
        break missingId;
      }

      id = R.id.LLplans1;
      LinearLayout LLplans1 = (LinearLayout) androidx.compose.animation.core.c.u(id, root);
      if (LLplans1 == null) {
        break missingId;
      }

      id = R.id.cvPartnerPackage;
      CardView cvPartnerPackage = (CardView) androidx.compose.animation.core.c.u(id, root);
      if (cvPartnerPackage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      RoundedImageView ivImage = (RoundedImageView) androidx.compose.animation.core.c.u(id, root);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      RoundedImageView ivItemImage =
          (RoundedImageView) androidx.compose.animation.core.c.u(id, root);
      if (ivItemImage == null) {
        break missingId;
      }

      // ivSingleItemImage is required in the same way: a null here aborts the inflate.
      id = R.id.ivSingleItemImage;
      RoundedImageView ivSingleItemImage =
          (RoundedImageView) androidx.compose.animation.core.c.u(id, root);
      if (ivSingleItemImage == null) {
        break missingId;
      }

      // llBundleDetails is also required before the binding can be built.
      id = R.id.llBundleDetails;
      LinearLayout llBundleDetails = (LinearLayout) androidx.compose.animation.core.c.u(id, root);
      if (llBundleDetails == null) {
        break missingId;
      }

      id = R.id.llInfinityPackage;
      LinearLayout llInfinityPackage =
          (LinearLayout) androidx.compose.animation.core.c.u(id, root);
      if (llInfinityPackage == null) {
        break missingId;
      }

      id = R.id.llPartnerPackage;
      LinearLayout llPartnerPackage = (LinearLayout) androidx.compose.animation.core.c.u(id, root);
      if (llPartnerPackage == null) {
        break missingId;
      }

      id = R.id.rlInfinityDetail;
      RelativeLayout rlInfinityDetail =
          (RelativeLayout) androidx.compose.animation.core.c.u(id, root);
      if (rlInfinityDetail == null) {
        break missingId;
      }

      // rlSingleInfinityDetail is required too, even though the constructor only receives
      // rlInfinityDetail.
      id = R.id.rlSingleInfinityDetail;
      RelativeLayout rlSingleInfinityDetail =
          (RelativeLayout) androidx.compose.animation.core.c.u(id, root);
      if (rlSingleInfinityDetail == null) {
        break missingId;
      }

      id = R.id.tvExplore;
      TextView tvExplore = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvExplore == null) {
        break missingId;
      }

      id = R.id.tvExplore1;
      TextView tvExplore1 = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvExplore1 == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvSingleItemTitle;
      TextView tvSingleItemTitle = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvSingleItemTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleInfinity;
      TextView tvTitleInfinity = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvTitleInfinity == null) {
        break missingId;
      }

      id = R.id.tvViewPlans;
      TextView tvViewPlans = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvViewPlans == null) {
        break missingId;
      }

      id = R.id.tvViewPlans1;
      TextView tvViewPlans1 = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvViewPlans1 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws a ClassCastException if the layout's root is of
      // another type. The arguments follow the constructor's parameter order one for one.
      return new ItemViewHorizontalClassBinding((ConstraintLayout) root, CLSingleinfinity,
          CLinfinity, cvPartnerPackage, ivImage, ivItemImage, llInfinityPackage,
          llPartnerPackage, rlInfinityDetail, tvExplore, tvExplore1, tvItemTitle,
          tvSingleItemTitle, tvTitle, tvTitleInfinity, tvViewPlans, tvViewPlans1);
    }
    // Reached only through a break. getResourceName gives the full name, e.g.
    // com.valmerix:id/tvTitle, which ends the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
