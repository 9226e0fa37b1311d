/*
 * Builds and shows a two-button message dialog over the given activity. show first stores the
 * listener and a new Dialog in the public fields. Then it gives each button a listener class that
 * receives this object, so those classes can reach what show stored. Each call creates a fresh
 * Dialog and replaces both fields.
 */
package com.valmerix.commondialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.valmerix.activity.MultiActionClickListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valmerix.R;

/** A message dialog with a positive and a negative button; each runs the listener, then closes. */
public class CommonDialog2 {

    public interface CommonDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private final Activity activity;
    public Dialog dialog;
    public CommonDialogListener listener;

    public CommonDialog2(Activity activity) {
        this.activity = activity;
    }

    /** A null or empty title hides the title line. */
    public void show(String title, String message, String positive, String negative, boolean cancelable,
                     CommonDialogListener listener) {
        // The listener is stored before the buttons are wired, so it is in place before either
        // button can be tapped.
        this.listener = listener;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common2);
        // With cancelable false, the back key and outside taps leave the dialog open, and the user
        // has to pick a button.
        dialog.setCancelable(cancelable);
        TextView tvTitle = dialog.findViewById(R.id.tvDialogTitle);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) dialog.findViewById(R.id.tvDialogMessage)).setText(message);
        Button btnPositive = dialog.findViewById(R.id.btnDialogPositive);
        btnPositive.setText(positive);
        // The positive button gets MultiActionClickListener with code 2, and the negative button
        // gets ActionClickListener2 with code 5. Both are handed this object rather than the
        // listener directly.
        btnPositive.setOnClickListener(new MultiActionClickListener(this, 2));
        Button btnNegative = dialog.findViewById(R.id.btnDialogNegative);
        btnNegative.setText(negative);
        btnNegative.setOnClickListener(new com.valmerix.activity.ActionClickListener2(this, 5));
        dialog.show();
    }
}
