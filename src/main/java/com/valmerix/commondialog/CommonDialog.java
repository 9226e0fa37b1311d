package com.valmerix.commondialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valmerix.R;

/** A message dialog with one button, whose callback runs before the dialog closes. */
public class CommonDialog {

    /** The action of the dialog's button. */
    public interface Callback {
        void b();
    }

    /** A Callback under the name some screens implement. */
    public interface DialogCallback extends Callback {
        void onDialogAction();

        @Override
        default void b() {
            onDialogAction();
        }
    }

    /** A Callback for a dialog whose button closes the screen. */
    public interface OnCloseListener extends Callback {
        void onClose();

        @Override
        default void b() {
            onClose();
        }
    }

    private final Activity activity;
    public Dialog dialog;

    public CommonDialog(Activity activity) {
        this.activity = activity;
    }

    /** A null or empty title hides the title line. */
    public void show(String title, String message, String button, boolean cancelable, Callback callback) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);
        dialog.setCancelable(cancelable);
        TextView tvTitle = dialog.findViewById(R.id.tvDialogTitle);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) dialog.findViewById(R.id.tvDialogMessage)).setText(message);
        Button positive = dialog.findViewById(R.id.btnDialogPositive);
        positive.setText(button);
        positive.setOnClickListener(v -> {
            callback.b();
            dialog.dismiss();
        });
        dialog.show();
    }
}
