/*
 * On a click in mode 2, puts the payload string on the system clipboard as a plain-text clip
 * labelled "invite" and shows a short confirmation toast through the target activity; clicks in
 * any other mode do nothing.
 */
package com.valmerix.Course;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;

/** Mode 2 copies an invite message (payload) to the clipboard of the activity (target). */
public final class CourseInviteClickListener implements View.OnClickListener {
    private final int mode;
    private final Object target;
    private final Object payload;

    public CourseInviteClickListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        if (mode == 2) {
            // Mode 2 needs an Activity as target and a String as payload, or these casts throw.
            Activity activity = (Activity) target;
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("invite", (String) payload));
            Toast.makeText(activity, R.string.pay_invite_copied, Toast.LENGTH_SHORT).show();
        }
    }
}
