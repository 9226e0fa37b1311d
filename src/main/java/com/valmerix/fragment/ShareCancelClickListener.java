/*
 * When the share bottom sheet's cancel button is clicked, logs the "Share_popup1_cancel" event
 * with no parameters through the fragment's Firebase Analytics instance, then dismisses the sheet.
 */
package com.valmerix.fragment;

import android.view.View;

public final class ShareCancelClickListener implements View.OnClickListener {

    public final CourseSubFragment fragment;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ShareCancelClickListener(CourseSubFragment fragment, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        fragment.firebaseAnalytics.logEvent("Share_popup1_cancel", null);
        dialog.dismiss();
    }
}
