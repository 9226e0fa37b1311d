/*
 * Click handler that opens FAQActivity from HomeActivity_Depriicated and then dismisses the bottom
 * sheet it belongs to.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

public final class FaqClickListener implements View.OnClickListener {
    public final HomeActivity_Depriicated activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public FaqClickListener(HomeActivity_Depriicated activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FAQActivity.class));
        // The dialog is dismissed after the new activity is started, so the sheet is gone when the
        // user comes back.
        dialog.dismiss();
    }
}
