package androidx.appcompat.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;

import java.util.Calendar;

/** App helpers that R8 moved into this package. */
public final class Q {
    private Q() {
    }

    public static StringBuilder i(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Replaces the alarm of old with one at time for next, inexact but delivered in idle mode too:
     * the form allowed without the exact-alarm permission.
     */
    public static void k(AlarmManager alarmManager, PendingIntent old, Calendar time, int type, PendingIntent next) {
        alarmManager.cancel(old);
        alarmManager.setAndAllowWhileIdle(type, time.getTimeInMillis(), next);
    }
}
