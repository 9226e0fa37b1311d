/*
 * Binds a LinearLayout root and three text views taken from the ids tvShareText, tvCopyCode and
 * tvShareCode, and stores the last two under the field names tvShowDetails and ibShareCode, both
 * typed View. Only bind is offered, so the caller inflates the layout first.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Binding of layout_share_earn, the share-and-earn banner: copy (id tvCopyCode) and share (id tvShareCode). */
public final class RecentlyViewedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShareText;

  @NonNull
  public final View tvShowDetails;

  @NonNull
  public final View ibShareCode;

  private RecentlyViewedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShareText, @NonNull TextView tvShowDetails, @NonNull TextView ibShareCode) {
    this.rootView = rootView;
    this.tvShareText = tvShareText;
    this.tvShowDetails = tvShowDetails;
    this.ibShareCode = ibShareCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyViewedBinding bind(@NonNull View rootView) {
    // id holds the id being looked up when the labelled block is left; any break jumps past the
    // return to the throw, which reports that id.
    int id;
    missingId: {
      id = R.id.tvShareText;
      TextView tvShareText = (TextView) u(id, rootView);
      if (tvShareText == null) {
        break missingId;
      }

      id = R.id.tvCopyCode;
      // Stored in tvShowDetails although its id is tvCopyCode; the constructor takes a TextView,
      // so the field holds a TextView behind the wider View type.
      TextView tvShowDetails = (TextView) u(id, rootView);
      if (tvShowDetails == null) {
        break missingId;
      }

      id = R.id.tvShareCode;
      TextView ibShareCode = (TextView) u(id, rootView);
      if (ibShareCode == null) {
        break missingId;
      }

      // Reached only when all three ids resolved; the root must be a LinearLayout for the cast.
      return new RecentlyViewedBinding((LinearLayout) rootView, tvShareText, tvShowDetails, ibShareCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
