/*
 * Runs after OTP input to save the user and leave the OTP screen. A user who is not enrolled goes
 * to JoinNewCourseActivity with a first name. An enrolled user goes to HomeActivity, and then to
 * any deep link saved under "clicked_link", which is logged and cleared. Every path starts the new
 * screen in a cleared task and then finishes the OTP activity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valmerix.home.HomeActivity;
import com.valmerix.util.CommonUtil;

public final class OtpNavigationRunnable implements Runnable {
    public final OTPInputActivity activity;

    public OtpNavigationRunnable(OTPInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The user is saved before any screen starts, so the next screen reads the new user from
        // the cache.
        activity.userCache.saveUser(activity.user);
        // Read before navigation; it defaults to an empty string when no link was stored.
        String cachedLink = activity.prefs.getString("clicked_link", "");

        if (!activity.user.isEnrolled()) {
            Intent intent = new Intent(activity, JoinNewCourseActivity.class);
            intent.putExtra(
                "first_name",
                activity.user.getFullName().split(" ").length > 1
                    ? activity.user.getFullName().split(" ")[0]
                    : activity.user.getFullName()
            );
            // CLEAR_TASK with NEW_TASK clears the task, so Back does not return to the OTP or
            // login screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            Intent intent2 = new Intent(activity, HomeActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent2);
            if (!TextUtils.isEmpty(cachedLink)) {
                Uri data = Uri.parse(cachedLink);
                CommonUtil.Companion.logLinkClick(
                    activity,
                    cachedLink,
                    activity.userCache.getToken()
                );
                // The deep link opens after HomeActivity starts, so it sits on top of home.
                CommonUtil.Companion.openDeepLink(data, activity, "");
                // The saved link is cleared after use so it does not open again on a later login.
                androidx.activity.b.m(activity.prefs, "clicked_link", "");
            }
        }
        // Finishes the OTP screen on both paths.
        activity.finish();
    }
}
