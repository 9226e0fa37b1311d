/*
 * Dismisses the activity's partnerIntroDialog when the view is clicked, and does nothing if that
 * dialog is null.
 */
package com.valmerix.activity;

import android.view.View;

/** Closes the older home screen's partner-store intro. */
public final class PartnerTabIntroClickListener implements View.OnClickListener {
    private final HomeActivity_Depriicated activity;

    public PartnerTabIntroClickListener(HomeActivity_Depriicated activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.partnerIntroDialog != null) activity.partnerIntroDialog.dismiss();
    }
}
