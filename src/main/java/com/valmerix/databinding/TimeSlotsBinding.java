/*
 * Binds the suggested reminder time row. bind fetches the single RelativeLayout under
 * R.id.slotContainer and pairs it with the root LinearLayout. It throws an exception naming that
 * id if it comes back null. TimePickerBinding builds this binding on the view it found for its
 * timeSlots id.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The suggested reminder times. */
public final class TimeSlotsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout slotContainer;

  public TimeSlotsBinding(@NonNull LinearLayout root, @NonNull RelativeLayout slotContainer) {
    this.root = root;
    this.slotContainer = slotContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimeSlotsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slotContainer;
      RelativeLayout slotContainer = (RelativeLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (slotContainer == null) {
        break missingId;
      }
      // The root cast requires the slot layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new TimeSlotsBinding((LinearLayout) rootView, slotContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
