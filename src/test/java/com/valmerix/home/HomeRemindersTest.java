/*
 * Robolectric tests that drive the home screen's study-reminder sidebar item and check what it
 * leaves in the default shared preferences and in the shadow AlarmManager. Before each test, the
 * user is signed in through HomeSession and category "11"/"Class 5" is stored. Each test then
 * starts HomeActivity and idles the main looper so posted work has run. Two helpers find alarms:
 * one by the component class of the intent saved in each PendingIntent, one by request code.
 * setReminder opens the picker by one of two routes, depending on the stored reminder flag, then
 * turns the three wheels and presses set.
 */
package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.customViews.WheelPicker;
import com.valmerix.service.DailyStudyReminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** The study reminder (open, set, disable) and the offline notifications the home screen schedules. */
@RunWith(RobolectricTestRunner.class)
public class HomeRemindersTest {
    /**
     * The application's default preferences, which the activity under test also writes, so
     * assertions read what the screen stored.
     */
    private SharedPreferences prefs;

    @Before
    public void signIn() throws Exception {
        HomeSession.signIn();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // With a category stored up front, the notifications scheduled at start can name "Class
        // 5". The first-start test removes these keys to cover the other path.
        prefs.edit().putString("catId", "11").putString("catName", "Class 5").apply();
    }

    private static ShadowAlarmManager alarms(Context context) {
        // The shadow records each scheduled alarm instead of firing it, so tests can inspect
        // trigger times and PendingIntents.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm that starts DailyStudyReminder, or null. */
    private static ShadowAlarmManager.ScheduledAlarm reminder(Context context) {
        // Compares the component class name of the intent saved in each alarm's PendingIntent and
        // returns the first alarm that matches.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(context).getScheduledAlarms()) {
            if (DailyStudyReminder.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Opens the time picker (from the sidebar while no reminder is set) and sets it at the given wheel items. */
    private static void setReminder(HomeActivity home, String hour, String minute, String amPm) {
        // Once a reminder is set, a sidebar click shows the keep-or-disable dialog rather than the
        // picker (see aSetReminderCanBeKeptOrDisabled), so the picker is opened directly with
        // showReminderPicker(true).
        if (PreferenceManager.getDefaultSharedPreferences(home).getBoolean("study_reminder_alarm_set", false)) {
            home.showReminderPicker(true);
        } else {
            home.getBinding().loginOtpText.studyReminder.performClick();
        }
        // Runs the posted click handling so the picker dialog exists before getLatestDialog reads
        // it.
        HomeSession.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker.findViewById(R.id.hourPicker), hour);
        pick(picker.findViewById(R.id.minutePicker), minute);
        pick(picker.findViewById(R.id.amPmPicker), amPm);
        picker.findViewById(R.id.setButton).performClick();
        // Lets the set button's work finish (alarm, preferences, confirmation dialog) before the
        // caller asserts.
        HomeSession.idle();
    }

    private static void pick(WheelPicker wheel, String item) {
        // Finds the index by the item's text among the wheel's displayed values. An item that is
        // not on the wheel gives -1, which is passed on unchanged.
        wheel.setCurrentIndex(Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
    }

    @Test
    public void reminderNeedsTheNotificationPermission() {
        HomeActivity home = HomeSession.start();
        // POST_NOTIFICATIONS is not granted in this test, so the click only shows a toast and
        // opens no dialog.
        home.getBinding().loginOtpText.studyReminder.performClick();
        assertEquals("Please turn on StudyApp notifications to get your Practice reminder.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void reminderIsSetDailyAtThePickedTime() {
        // Granted before the screen starts, so the sidebar click reaches the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = HomeSession.start();
        setReminder(home, "8", "30", "PM");
        assertTrue(prefs.getBoolean("study_reminder_alarm_set", false));
        // The stored time is unpadded ("8:30 PM"), while the confirmation message checked below
        // ends in the zero-padded "08:30 PM".
        assertEquals("8:30 PM", prefs.getString("study_reminder_alarm_time", ""));
        Calendar at = Calendar.getInstance();
        // Read back in local time: 8 PM on the wheels must come out as HOUR_OF_DAY 20, minute 30.
        at.setTimeInMillis(reminder(home).getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        assertTrue(shown, shown.endsWith("08:30 PM"));

        // 12 on the 12-hour wheel is the first hour of its half of the day.
        setReminder(home, "12", "05", "AM");
        // The reminder is already set, so this call and the next go through
        // showReminderPicker(true). 12 AM must give hour 0 and 12 PM hour 12, so PM does not
        // simply add 12.
        at.setTimeInMillis(reminder(home).getTriggerAtMs());
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        setReminder(home, "12", "00", "PM");
        at.setTimeInMillis(reminder(home).getTriggerAtMs());
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void aSetReminderCanBeKeptOrDisabled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = HomeSession.start();
        setReminder(home, "7", "00", "AM");
        // With a reminder set, the sidebar opens a dialog whose primary button reads
        // change_reminder. Pressing it closes the dialog and leaves the alarm in place.
        home.getBinding().loginOtpText.studyReminder.performClick();
        Dialog keep = ShadowDialog.getLatestDialog();
        TextView primary = keep.findViewById(R.id.primaryButton);
        assertEquals(home.getString(R.string.change_reminder), primary.getText().toString());
        primary.performClick();
        assertFalse(keep.isShowing());
        assertTrue(reminder(home) != null);

        home.getBinding().loginOtpText.studyReminder.performClick();
        Dialog disable = ShadowDialog.getLatestDialog();
        // The secondary button cancels the alarm, stores the flag as false and removes the stored
        // time.
        disable.findViewById(R.id.secondaryButton).performClick();
        assertFalse(disable.isShowing());
        assertNull(reminder(home));
        // Reading with default true makes this pass only if the key is stored as false, not merely
        // absent.
        assertFalse(prefs.getBoolean("study_reminder_alarm_set", true));
        assertFalse(prefs.contains("study_reminder_alarm_time"));
        // With the reminder off, the sidebar item opens the picker again.
        home.getBinding().loginOtpText.studyReminder.performClick();
        // Finding an hourPicker identifies the dialog as the time picker.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.hourPicker) != null);
    }

    @Test
    public void startSchedulesTheOfflineNotifications() {
        // No notification permission is granted here, yet the offline notifications are expected
        // to be scheduled at start.
        HomeActivity home = HomeSession.start();
        Set<Integer> codes = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(home).getScheduledAlarms()) {
            // Only request codes are collected. containsAll checks that the listed ones are
            // present and allows other alarms besides them.
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        assertTrue(codes.toString(), codes.containsAll(Arrays.asList(473, 474, 66546, 66548, 66549, 175, 176, 177, 178, 174, 173)));
        assertTrue(prefs.getBoolean("class_group_notifications_set", false));
        // Alarm 190's title includes the category name stored in signIn.
        assertEquals("Unlock every course of Class 5", shadowOf(alarm(home, 190).operation).getSavedIntent().getStringExtra("title"));
    }

    /** The alarm of the given request code, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(Context context, int code) {
        // Returns the first alarm with the code, or null, which lets waitFor keep polling until it
        // appears.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(context).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == code) return alarm;
        }
        return null;
    }

    @Test
    public void onAFirstStartTheRemindersWaitForTheEnrolledCategory() throws Exception {
        // No category is stored, so the test polls for alarm 473 until answers from the server's
        // thread have been handled, then expects its text to name Class 5.
        prefs.edit().remove("catId").remove("catName").apply();
        HomeActivity home = HomeSession.start();
        HomeSession.waitFor(() -> alarm(home, 473) != null);
        assertEquals("Practice for Class 5 today and take your streak forward!",
                shadowOf(alarm(home, 473).operation).getSavedIntent().getStringExtra("text"));
        assertEquals("Courses for Class 5 are waiting for you",
                shadowOf(alarm(home, 175).operation).getSavedIntent().getStringExtra("text"));
        // The Infinity reminders, set before the category was known, name none.
        assertEquals("Unlock every course", shadowOf(alarm(home, 190).operation).getSavedIntent().getStringExtra("title"));
    }
}
