package com.android.wonderslate.appinapp.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** An app click listener that R8 moved into this package: mode 5 shares a text (payload) from the activity (target). */
public final class d implements View.OnClickListener {
    private final int mode;
    private final Object target;
    private final Object payload;

    public d(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        if (mode == 5) {
            Activity activity = (Activity) target;
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, (String) payload);
            activity.startActivity(Intent.createChooser(share, "Share using"));
        }
    }
}
