/*
 * Wraps time_picker, the reminder time screen. bind fetches the slot row, then the hour, minute
 * and AM/PM wheels, then the set button. It builds the binding or throws an exception naming the
 * first missing id. The slot row is itself bound through TimeSlotsBinding.bind, so that binding's
 * own check runs before the wheels are looked up. inflate inflates R.layout.time_picker and passes
 * the root to bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;
import com.valmerix.customViews.WheelPicker;

/** The study reminder time picker: the suggested slots and the wheels. */
public final class TimePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * A nested binding for the included slot layout; its root is the view found under
   * R.id.timeSlots.
   */
  @NonNull
  public final TimeSlotsBinding timeSlots;

  @NonNull
  public final WheelPicker hourPicker;

  @NonNull
  public final WheelPicker minutePicker;

  @NonNull
  public final WheelPicker amPmPicker;

  @NonNull
  public final View setButton;

  public TimePickerBinding(@NonNull LinearLayout root, @NonNull TimeSlotsBinding timeSlots, @NonNull WheelPicker hourPicker, @NonNull WheelPicker minutePicker, @NonNull WheelPicker amPmPicker, @NonNull View setButton) {
    this.root = root;
    this.timeSlots = timeSlots;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.amPmPicker = amPmPicker;
    this.setButton = setButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeSlots;
      // The included layout's root is found first; if it is null, the message names timeSlots.
      View timeSlotsView = androidx.compose.animation.core.c.u(id, rootView);
      if (timeSlotsView == null) {
        break missingId;
      }
      // This call throws its own exception if slotContainer is missing inside the slot layout.
      // Such an error is raised before hourPicker is checked and names slotContainer, not any id
      // of this layout.
      TimeSlotsBinding timeSlots = TimeSlotsBinding.bind(timeSlotsView);
      id = R.id.hourPicker;
      WheelPicker hourPicker = (WheelPicker) androidx.compose.animation.core.c.u(id, rootView);
      if (hourPicker == null) {
        break missingId;
      }
      id = R.id.minutePicker;
      WheelPicker minutePicker = (WheelPicker) androidx.compose.animation.core.c.u(id, rootView);
      if (minutePicker == null) {
        break missingId;
      }
      id = R.id.amPmPicker;
      WheelPicker amPmPicker = (WheelPicker) androidx.compose.animation.core.c.u(id, rootView);
      if (amPmPicker == null) {
        break missingId;
      }
      id = R.id.setButton;
      // The set button is typed as a plain View, so any clickable view type is accepted under
      // R.id.setButton.
      View setButton = androidx.compose.animation.core.c.u(id, rootView);
      if (setButton == null) {
        break missingId;
      }
      return new TimePickerBinding((LinearLayout) rootView, timeSlots, hourPicker, minutePicker, amPmPicker, setButton);
    }
    // getResourceName resolves the integer id back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
