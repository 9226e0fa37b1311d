package androidx.compose.ui.autofill;

import android.app.AlarmManager;
import android.app.PendingIntent;

/** An app helper that R8 moved into this package. */
public final class f {
    private f() {
    }

    /** An exact wake-up alarm at time (ms since the epoch), delivered in idle mode too. */
    public static void e(AlarmManager alarmManager, long time, PendingIntent operation) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, operation);
    }
}
