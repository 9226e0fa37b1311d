package com.valmerix;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/** The card expiry picker: a date dialog from today, answering to the listener x1 (as the code names it). */
public class ExpiryDatePicker extends DialogFragment {
    public DatePickerDialog.OnDateSetListener x1;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(requireContext(), x1, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
        picker.getDatePicker().setMinDate(today.getTimeInMillis());
        return picker;
    }
}
