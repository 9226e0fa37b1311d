package com.valmerix.Course;

import android.view.View;

import com.valmerix.activity.HomeActivity_Depriicated;

/** The older home screen's update snackbar: mode 2 restarts the app into the downloaded update. */
public final class ActionClickListener3 implements View.OnClickListener {
    private final HomeActivity_Depriicated activity;
    private final int mode;

    public ActionClickListener3(HomeActivity_Depriicated activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 2) activity.appUpdateManager.completeUpdate();
    }
}
