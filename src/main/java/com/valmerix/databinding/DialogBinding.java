/*
 * Gives several dialog layouts one binding type, and the int variant records which root type was
 * supplied so that getRoot can cast the root back. The two static factories inflate a layout with
 * no parent and fetch each required child by id in a fixed order inside a labeled block. If every
 * child is found, they build the binding with a fixed variant. Otherwise they leave the block with
 * id still naming the first child that came back null, and that id becomes the resource name in
 * the exception message. The three typed constructors set their own variant, while the general one
 * takes the caller's value.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogBinding implements ViewBinding {
  // Selects which dialog layout this binding wraps; decides the root's type.
  public final int variant;

  @NonNull
  public final ViewGroup rootLayout;

  @NonNull
  public final View rlBottom;

  @NonNull
  public final View rlSuccessImage;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View ivImage;

  /**
   * General constructor used by both factories. The variant passed in must fit the runtime type of
   * rootLayout as getRoot expects it: 0 for a RelativeLayout, 1 or 3 for a ConstraintLayout, and 2
   * or any value outside 0 to 3 for a LinearLayout. A mismatch is not caught here; it surfaces
   * later as a ClassCastException in getRoot.
   */
  public DialogBinding(@NonNull ViewGroup rootLayout, @NonNull View rlBottom,
      @NonNull View rlSuccessImage, @NonNull TextView tvText, @NonNull TextView ivImage,
      int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.rlBottom = rlBottom;
    this.rlSuccessImage = rlSuccessImage;
    this.tvText = tvText;
    this.ivImage = ivImage;
  }

  public DialogBinding(@NonNull LinearLayout rootLayout, @NonNull TextView tvText,
      @NonNull TextView rlBottom, @NonNull TextView rlSuccessImage, @NonNull TextView ivImage) {
    // 4 matches no switch case, so getRoot takes the default branch and casts to LinearLayout,
    // which is this constructor's root type.
    this.variant = 4;
    this.rootLayout = rootLayout;
    this.tvText = tvText;
    this.rlBottom = rlBottom;
    this.rlSuccessImage = rlSuccessImage;
    this.ivImage = ivImage;
  }

  public DialogBinding(@NonNull RelativeLayout rootLayout, @NonNull RoundedImageView ivImage,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlSuccessImage,
      @NonNull TextView tvText) {
    // 0 selects the RelativeLayout case in getRoot, matching this constructor's root type.
    this.variant = 0;
    this.rootLayout = rootLayout;
    this.ivImage = ivImage;
    this.rlBottom = rlBottom;
    this.rlSuccessImage = rlSuccessImage;
    this.tvText = tvText;
  }

  public DialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView tvText,
      @NonNull TextView rlBottom, @NonNull TextView rlSuccessImage, @NonNull TextView unusedView,
      @NonNull TextView ivImage) {
    // 3 selects a ConstraintLayout cast in getRoot, the same cast that variant 1 gets.
    this.variant = 3;
    this.rootLayout = rootLayout;
    this.tvText = tvText;
    this.rlBottom = rlBottom;
    this.rlSuccessImage = rlSuccessImage;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Each case casts the stored ViewGroup back to the type its constructor or factory supplied
    // and returns that same object. For example, inflateSliderBack stores a LinearLayout with
    // variant 2, and case 2 casts it to LinearLayout.
    switch (variant) {
      case 0:
        return (RelativeLayout) rootLayout;
      case 1:
        return (ConstraintLayout) rootLayout;
      case 2:
        return (LinearLayout) rootLayout;
      case 3:
        return (ConstraintLayout) rootLayout;
      default:
        return (LinearLayout) rootLayout;
    }
  }

  @NonNull
  public static DialogBinding inflateCreateClassGroup(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own root, which gets
    // no layout params from a parent.
    View root = inflater.inflate(R.layout.dialog_create_class_group, null, false);
    int id;
    // Each step writes id before testing its result, so a break leaves id naming the first child
    // that is absent. For example, a null for ivCreateGroup leaves id at R.id.ivCreateGroup, and
    // the later children are never examined.
    missingId: {
      id = R.id.etClassGroupName;
      EditText etClassGroupName = (EditText) androidx.compose.animation.core.c.u(id, root);
      if (etClassGroupName == null) {
        break missingId;
      }

      id = R.id.ivCreateGroup;
      ImageView ivCreateGroup = (ImageView) androidx.compose.animation.core.c.u(id, root);
      if (ivCreateGroup == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvCreate == null) {
        break missingId;
      }

      // A null here aborts the inflate in the same way as a null for the views handed to the
      // constructor.
      id = R.id.tvCreateGroup;
      TextView tvCreateGroup = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvCreateGroup == null) {
        break missingId;
      }

      id = R.id.tvWantCreate;
      TextView tvWantCreate = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvWantCreate == null) {
        break missingId;
      }

      // Six arguments ending in an int match only the general constructor. The edit text lands in
      // rlBottom, the image in rlSuccessImage, tvCancel in tvText and tvCreate in ivImage. Variant
      // 1 makes getRoot cast to ConstraintLayout, and this cast throws if the layout's root is of
      // another type.
      return new DialogBinding((ConstraintLayout) root, etClassGroupName, ivCreateGroup,
          tvCancel, tvCreate, 1);
    }
    // This line is reached only through a break. getResourceName expands the id left by that break
    // into its full resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBinding inflateSliderBack(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_slider_back, null, false);
    int id;
    missingId: {
      // The lookup order and the break behaviour are the same as in inflateCreateClassGroup.
      id = R.id.cvDialogGoogleButton;
      LinearLayout cvDialogGoogleButton = (LinearLayout) androidx.compose.animation.core.c.u(id, root);
      if (cvDialogGoogleButton == null) {
        break missingId;
      }

      id = R.id.cvDialogOTp;
      LinearLayout cvDialogOTp = (LinearLayout) androidx.compose.animation.core.c.u(id, root);
      if (cvDialogOTp == null) {
        break missingId;
      }

      id = R.id.tvDialogGoogleButton;
      TextView tvDialogGoogleButton = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvDialogGoogleButton == null) {
        break missingId;
      }

      // tvDialogTitle and tvLoginWithOTP1 must still be present, or the inflate fails with the
      // exception below.
      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvLoginWithOTP1;
      TextView tvLoginWithOTP1 = (TextView) androidx.compose.animation.core.c.u(id, root);
      if (tvLoginWithOTP1 == null) {
        break missingId;
      }

      // The general constructor again applies here: cvDialogGoogleButton goes to rlBottom,
      // cvDialogOTp to rlSuccessImage, tvDialogGoogleButton to tvText and tvExit to ivImage.
      // Variant 2 makes getRoot cast to LinearLayout.
      return new DialogBinding((LinearLayout) root, cvDialogGoogleButton, cvDialogOTp,
          tvDialogGoogleButton, tvExit, 2);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
