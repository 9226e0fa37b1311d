/*
 * Binds the fragment_upi_helper layout: a FrameLayout root with a LinearLayout and one TextView
 * inside it. The inflate overloads pass the inflated view to bind, which casts the root and both
 * children and builds the binding through the private constructor.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The UPI help link of the payment options. */
public final class FragmentUpiHelperBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;
  @NonNull public final LinearLayout parentLayout;
  @NonNull public final TextView tvUpiHowTo;

  private FragmentUpiHelperBinding(FrameLayout rootView, LinearLayout parentLayout, TextView tvUpiHowTo) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.tvUpiHowTo = tvUpiHowTo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpiHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpiHelperBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The view returned by inflate must be a FrameLayout, because bind casts it directly.
    return bind(inflater.inflate(R.layout.fragment_upi_helper, parent, attach));
  }

  @NonNull
  public static FragmentUpiHelperBinding bind(@NonNull View root) {
    // parentLayout and tvUpiHowTo are cast to LinearLayout and TextView; a view of another type
    // under either id throws ClassCastException.
    return new FragmentUpiHelperBinding((FrameLayout) root,
        (LinearLayout) u(R.id.parentLayout, root),
        (TextView) u(R.id.tvUpiHowTo, root));
  }
}
