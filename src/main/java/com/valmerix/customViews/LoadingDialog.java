package com.valmerix.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.valmerix.R;

/**
 * The app-wide progress dialog: one at a time, shown over an activity while a request runs and
 * closed from wherever the reply lands.
 */
public final class LoadingDialog {
    private static Dialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context) {
        show(context, null);
    }

    /**
     * Replaces any dialog still showing. Only an activity can hold it: a null or other context
     * shows nothing. A null or empty message keeps the default text.
     */
    public static void show(Context context, String message) {
        dismiss();
        if (!(context instanceof Activity)) {
            return;
        }
        Dialog d = new Dialog(context);
        d.setOwnerActivity((Activity) context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_loading);
        d.setCancelable(false);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!TextUtils.isEmpty(message)) {
            ((TextView) d.findViewById(R.id.tvLoadingText)).setText(message);
        }
        d.show();
        dialog = d;
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        Dialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            if (!d.getOwnerActivity().isDestroyed()) {
                d.dismiss();
            }
        }
    }
}
