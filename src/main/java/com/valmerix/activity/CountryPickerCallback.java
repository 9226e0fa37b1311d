package com.valmerix.activity;

import android.content.Context;
import android.view.View;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.CountryItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.e;
import com.google.android.play.core.appupdate.f;
import com.google.android.play.core.appupdate.g;
import com.google.android.play.core.appupdate.m;
import com.google.android.play.core.appupdate.internal.c;

import java.util.ArrayList;

/**
 * One class with two roles, chosen by constructor. Fields are typed Object because each
 * constructor stores different kinds. onItemClick works only after the JoinNewCourseActivity
 * constructor, and zza only after the other one.
 */
public final class CountryPickerCallback implements ItemClickListener, c {
    public final Object host;
    public final Object firstProvider;
    public final Object secondProvider;

    public CountryPickerCallback(c firstProvider, c secondProvider, g module) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.host = module;
    }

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
        // Courses reload using courseFilter's country id, not selectedCountryCode.
        activity.loadCourses(activity.courseFilter.getCountryId());
    }

    @Override
    public Object zza() {
        Object firstValue = ((c) firstProvider).zza();
        e secondValue = (e) ((c) secondProvider).zza();
        Context context = (Context) ((g) host).a.b;
        // A null context is rejected here instead of being passed on to the constructed object.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return new f((m) firstValue, secondValue, context);
    }

    public CountryPickerCallback(JoinNewCourseActivity activity, ArrayList countries, i dialog) {
        this.host = activity;
        this.firstProvider = countries;
        this.secondProvider = dialog;
    }
}
