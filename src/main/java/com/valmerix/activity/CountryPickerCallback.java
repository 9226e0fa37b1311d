package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.CountryItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * A tap on a country of the join screen's country sheet. (R8 had merged a Play app-update provider
 * into this class; the served library's own copy runs instead.)
 */
public final class CountryPickerCallback implements ItemClickListener {
    public final Object host;
    public final Object firstProvider;
    public final Object secondProvider;

    @Override
    public void onItemClick(int position, View view) {
        JoinNewCourseActivity activity = (JoinNewCourseActivity) host;
        // -1 means no valid position: logging and selection are skipped, but the dialog is still
        // dismissed and courses reloaded.
        if (position != -1) {
            if (activity.isChangeExamFlow) {
                activity.analytics.logEvent("ChangeExam_course_chngcntry_option_click", null);
            } else if (activity.isSignUpFlow) {
                activity.analytics.logEvent("SignUp_course_chngcntry_option_click", null);
            }
            ArrayList<CountryItem> arrayList = (ArrayList<CountryItem>) firstProvider;
            activity.selectedCountryCode = arrayList.get(position).getCode();
            activity.setCountryName(arrayList.get(position).getName());
            // Keep only the clicked country selected
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                if ((arrayList.get(i2)).isSelected()) {
                    (arrayList.get(i2)).setSelected(false);
                }
            }
            (arrayList.get(position)).setSelected(true);
            // Refreshes the list so the new single selection is drawn.
            activity.countryAdapter.notifyDataSetChanged();
        }

        ((BottomSheetDialog) secondProvider).dismiss();
        // Courses reload for the country just chosen.
        activity.loadCourses(activity.selectedCountryCode);
    }

    public CountryPickerCallback(JoinNewCourseActivity activity, ArrayList countries, BottomSheetDialog dialog) {
        this.host = activity;
        this.firstProvider = countries;
        this.secondProvider = dialog;
    }
}
