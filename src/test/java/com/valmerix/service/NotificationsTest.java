/*
 * Exercises study reminders, scheduled offline notifications, push messages and the limited-offer
 * countdown under Robolectric, signing in before each test against a BackendServer that the first
 * test starts and that @AfterClass stops. Tests let the app schedule work, find alarms by the
 * receiver class their PendingIntent targets, fire them, and read the posted notification from the
 * shadow NotificationManager. Taps are simulated by building the target activity from a
 * PendingIntent's saved intent. Clicks the app reports are read back from the backend's
 * "notificationClicks" list, which waitForClick polls because the report arrives asynchronously.
 */
package com.valmerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmerix.Course.CourseActivity;
import com.valmerix.R;
import com.valmerix.activity.NotificationActivity;
import com.valmerix.activity.NotificationHandlerActivity;
import com.valmerix.activity.OfflineNotificationReceiverActivity;
import com.valmerix.activity.SearchActivity;
import com.valmerix.activity.WebViewActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.home.HomeActivity;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.OfflineNotificationObject.NotificationButton;
import com.valmerix.util.UserCacheManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** Reminders, offline and push notifications: scheduled, posted, opened and cancelled as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Static and lazily started, so every test in the class shares one server until stop() runs
     * after the last test.
     */
    private static BackendServer server;
    private Application app;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void signIn() throws Exception {
        if (server == null) server = BackendServer.start();
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        // The application and both shadows are fetched again in each test, because Robolectric
        // gives each test a fresh application with its own system services.
        app = RuntimeEnvironment.getApplication();
        ApiService api = RestClient.getApiService();
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        String otp = server.backend.otpFor("9876543210");
        // sendOtp must run before otpFor so the backend has an OTP to return; the verified user
        // record is saved as the session.
        new UserCacheManager(app).saveUserData(api.verifyOtp(
                new CommonParams.Builder().add("9876543210", "mobile").add(otp, "otp").build().getMap()).execute().body());
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void studyReminderIsSetPostedRenewedAndDisabledFromTheSidebar() {
        // Granted so that posting the reminder notification is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = startHome();
        // The sidebar entry opens the reminder dialog; pressing its set button without changing
        // anything schedules the alarm for 19:00.
        home.getBinding().loginOtpText.studyReminder.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setButton).performClick();
        ScheduledAlarm reminder = alarmTo(DailyStudyReminder.class);
        Calendar at = at(reminder.getTriggerAtMs());
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // Firing delivers the broadcast to DailyStudyReminder, and the idle lets it post the
        // notification under its REQUEST_CODE.
        alarms.fireAlarm(reminder);
        idle();
        Notification shown = notifications.getNotification(DailyStudyReminder.REQUEST_CODE);
        assertEquals("study_progress_channel_id_01", shown.getChannelId());
        assertEquals(app.getString(R.string.study_reminder_title), shown.extras.getString(Notification.EXTRA_TITLE));
        // From Android 12 the alarm is set once, so the next reminder is set when one fires.
        assertEquals(19, at(alarmTo(DailyStudyReminder.class).getTriggerAtMs()).get(Calendar.HOUR_OF_DAY));

        // Reopening the dialog and pressing its secondary button cancels the alarm. The preference
        // is read with a default of true, so false proves it was written.
        home.getBinding().loginOtpText.studyReminder.performClick();
        home.getReminderDialog().findViewById(R.id.secondaryButton).performClick();
        assertNull(alarmTo(DailyStudyReminder.class));
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("study_reminder_alarm_set", true));
    }

    @Test
    public void studyReminderTimesAreTheNextMomentAtTheSavedTime() {
        // nextTime takes "h:m AM/PM" with unpadded minutes: "12:0 AM" becomes hour 0 and "7:5 PM"
        // becomes 19:05. A null time falls back to 10:00.
        assertNextAt(DailyStudyReminder.Companion.nextTime("12:0 AM"), 0, 0);
        assertNextAt(DailyStudyReminder.Companion.nextTime("7:5 PM"), 19, 5);
        assertNextAt(DailyStudyReminder.Companion.nextTime("7:5 AM"), 7, 5);
        assertNextAt(DailyStudyReminder.Companion.nextTime(null), 10, 0);
    }

    private static void assertNextAt(Calendar next, int hourOfDay, int minute) {
        assertEquals(hourOfDay, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, next.get(Calendar.MINUTE));
        // The next moment must lie in the future and at most one day plus one hour ahead.
        long ahead = next.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY + 3_600_000L);
    }

    @Test
    public void homeSchedulesOfflineNotificationsThatOpenTheirScreenAndRecordTheClick() throws Exception {
        // Written before startHome so the class name is in place when home schedules its
        // notifications.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("catName", "Class 5").apply();
        startHome();
        Set<Integer> codes = new HashSet<>();
        ScheduledAlarm weekly = null, monthly = null;
        // Only alarms aimed at MyNotificationPublisher are collected; 174 is kept as the weekly
        // alarm and 173 as the monthly one.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (!isTo(alarm, MyNotificationPublisher.class)) continue;
            int code = shadowOf(alarm.operation).getRequestCode();
            codes.add(code);
            if (code == 174) weekly = alarm;
            if (code == 173) monthly = alarm;
        }
        // The set must match exactly, so any extra or missing request code fails the test.
        assertEquals(Set.of(473, 474, 66546, 66548, 66549, 175, 176, 177, 178, 174, 173, 190, 191, 192), codes);
        assertEquals(Calendar.SUNDAY, at(weekly.getTriggerAtMs()).get(Calendar.DAY_OF_WEEK));
        assertEquals(8, at(weekly.getTriggerAtMs()).get(Calendar.HOUR_OF_DAY));
        assertEquals(1, at(monthly.getTriggerAtMs()).get(Calendar.DAY_OF_MONTH));
        assertEquals(10, at(monthly.getTriggerAtMs()).get(Calendar.HOUR_OF_DAY));

        alarms.fireAlarm(weekly);
        idle();
        Notification shown = notifications.getNotification(174);
        assertTrue(shown.extras.getString(Notification.EXTRA_TITLE).contains("your weekly report card"));
        // The notification's tap goes to OfflineNotificationReceiverActivity, which opens home on
        // tab 2 and reports the click.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(OfflineNotificationReceiverActivity.class.getName(), tap.getComponent().getClassName());
        // The count is taken before the activity is created so waitForClick can tell the new click
        // from older ones.
        int before = server.backend.list("notificationClicks").size();
        // create() alone is enough, since the routing and the click report run there.
        Robolectric.buildActivity(OfflineNotificationReceiverActivity.class, tap).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("tab_index", 0));
        JsonObject click = waitForClick(before);
        assertEquals("3548", click.get("notificationType").getAsString());
        assertEquals("Notif_trig_weekly_report", click.get("notificationTypeName").getAsString());
    }

    @Test
    public void learnTabSchedulesTheBackendsFirstOfflineNotification() throws Exception {
        // The list is the backend's live array, changed in place; the entry is added twice to
        // check that the duplicate is dropped.
        JsonArray offline = server.backend.list("offlineNotifications");
        offline.add(com.google.gson.JsonParser.parseString("{\"title\":\"Day 1\",\"desc\":\"Fractions\",\"notiTypeId\":\"4101\","
                + "\"scheduleDate\":\"03/11/2031 09:15:00 AM\"}"));
        offline.add(offline.get(0));
        HomeActivity home = startHome();
        // commitNow attaches the fragment at once, and the loop then polls up to 500 times for its
        // alarm.
        home.getSupportFragmentManager().beginTransaction().add(new com.valmerix.fragment.LearnFragmentNew(), "learn").commitNow();
        ScheduledAlarm first = null;
        for (int i = 0; i < 500 && (first = alarmTo(OfflineNotificationPublisher.class)) == null; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(OfflineNotificationPublisher.REQUEST_CODE, shadowOf(first.operation).getRequestCode());
        // scheduleDate reads month/day/year with a 12-hour clock, so "03/11/2031 09:15:00 AM"
        // gives day 11 at hour 9.
        Calendar at = at(first.getTriggerAtMs());
        assertEquals(11, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals("Fractions", shadowOf(first.operation).getSavedIntent().getStringExtra("desc"));
        // The duplicate entry is dropped from the saved list.
        assertEquals(1, new com.google.gson.Gson().fromJson(app.getSharedPreferences("offline_notifications", Context.MODE_PRIVATE)
                .getString("offline_data", ""), JsonArray.class).size());
        // Index 1 is removed before index 0 so the indices do not shift, leaving the shared list
        // empty for later tests.
        offline.remove(1);
        offline.remove(0);
    }

    @Test
    public void learnTabNotificationPostsWithButtonsAndSetsTheNextOne() {
        // Two saved entries, with next_notification_index 1, so "Day 2" is the next entry to
        // schedule.
        app.getSharedPreferences("offline_notifications", Context.MODE_PRIVATE).edit().putString("offline_data",
                "[{\"title\":\"Day 1\"},{\"title\":\"Day 2\",\"link\":\"https://valmerix.example/day2\","
                        + "\"notiTypeId\":\"4102\",\"scheduleDate\":\"03/12/2031 06:30:00 PM\"}]").apply();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("next_notification_index", 1).apply();
        ArrayList<NotificationButton> buttons = new ArrayList<>();
        buttons.add(new NotificationButton("Start", "https://valmerix.example/start"));
        // The broadcast goes straight to the publisher, which posts under the notiTypeId 4101 and
        // turns each NotificationButton into an action.
        app.sendBroadcast(new Intent(app, OfflineNotificationPublisher.class).putExtra("title", "Day 1")
                .putExtra("desc", "Your first lesson").putExtra("notiTypeId", "4101").putExtra("notificationsButtons", buttons));
        idle();

        Notification shown = notifications.getNotification(4101);
        assertEquals("Your first lesson", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Start", shown.actions[0].title.toString());
        Intent button = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        // The action's intent also passes through OfflineNotificationReceiverActivity, which opens
        // WebViewActivity with the button's URL.
        Robolectric.buildActivity(OfflineNotificationReceiverActivity.class, button).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://valmerix.example/start", opened.getStringExtra("url"));

        // After posting, the publisher schedules the entry at the saved index ("03/12 06:30 PM"
        // gives day 12, hour 18) and advances the index to 2.
        ScheduledAlarm next = alarmTo(OfflineNotificationPublisher.class);
        assertEquals(OfflineNotificationPublisher.REQUEST_CODE, shadowOf(next.operation).getRequestCode());
        Calendar at = at(next.getTriggerAtMs());
        assertEquals(12, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals("Day 2", shadowOf(next.operation).getSavedIntent().getStringExtra("title"));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("next_notification_index", 0));
    }

    @Test
    public void learnTabNotificationSkipsAnUndatedEntryAndSetsTheOneAfter() {
        app.getSharedPreferences("offline_notifications", Context.MODE_PRIVATE).edit().putString("offline_data",
                "[{\"title\":\"Day 1\"},{\"title\":\"Day 2\"},{\"title\":\"Day 3\",\"scheduleDate\":\"03/13/2031 06:30:00 PM\"}]").apply();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("next_notification_index", 1).apply();
        // Entry 1 has no scheduleDate, so it is skipped and "Day 3" at index 2 is scheduled for
        // day 13.
        app.sendBroadcast(new Intent(app, OfflineNotificationPublisher.class).putExtra("title", "Day 1").putExtra("notiTypeId", "4101"));
        idle();

        ScheduledAlarm next = alarmTo(OfflineNotificationPublisher.class);
        assertNotNull(next);
        assertEquals("Day 3", shadowOf(next.operation).getSavedIntent().getStringExtra("title"));
        assertEquals(13, at(next.getTriggerAtMs()).get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void pushMessagePostsItsNotificationWhichOpensItsAppLink() throws Exception {
        // The extras of the messaging-event intent are the push message's data; startCommand hands
        // the message to NotificationService, which posts one notification.
        Robolectric.buildService(NotificationService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("NotificationTitle", "New course").putExtra("NotificationDesc", "Fractions are here")
                .putExtra("NotificationName", "course_launch").putExtra("NotificationType", "7")
                .putExtra("url", "https://valmerix.example/course?courseId=12")).create().startCommand(0, 1);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New course", shown.extras.getString(Notification.EXTRA_TITLE));

        int before = server.backend.list("notificationClicks").size();
        // NotificationHandlerActivity reads courseId=12 from the URL's query and opens
        // CourseActivity with it, then reports the click with title, type and received time.
        Robolectric.buildActivity(NotificationHandlerActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("courseId"));
        JsonObject click = waitForClick(before);
        assertEquals("New course", click.get("title").getAsString());
        assertEquals("7", click.get("notificationType").getAsString());
        assertTrue(!click.get("receivedDateTime").getAsString().isEmpty());
    }

    @Test
    public void notificationScreenFromTheBellListsAndOpensNotifications() {
        // MyNotificationPublisher posts this notification under 3148, taken from
        // offlineNotificationTypeID, so the bell screen has one row to list.
        app.sendBroadcast(new Intent(app, MyNotificationPublisher.class).putExtra("title", "Got 10 minutes?")
                .putExtra("text", "Practice today").putExtra("offlineNotificationTypeID", "3148")
                .putExtra("intent", new Intent(app, SearchActivity.class)));
        idle();
        HomeActivity home = startHome();
        home.getBinding().errorIcon.notificationIcon.performClick();
        Intent bell = shadowOf(home).getNextStartedActivity();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, bell).setup().get();
        LinearLayout list = screen.binding.notificationList;
        assertEquals(1, list.getChildCount());
        // Tapping the row routes through OfflineNotificationReceiverActivity, cancels notification
        // 3148 and removes its row.
        list.getChildAt(0).performClick();
        assertEquals(OfflineNotificationReceiverActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(notifications.getNotification(3148));
        assertEquals(0, list.getChildCount());

        screen.binding.searchIcon.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The back icon finishes the notification screen.
        screen.binding.backIcon.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Idles after setup so work posted while home starts, such as scheduling alarms, has run
     * before the caller looks.
     */
    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * Returns the first scheduled alarm aimed at the receiver in the shadow's order, or null when
     * there is none.
     */
    private ScheduledAlarm alarmTo(Class<?> receiver) {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (isTo(alarm, receiver)) return alarm;
        }
        return null;
    }

    private static boolean isTo(ScheduledAlarm alarm, Class<?> receiver) {
        // An intent without a component never matches, so implicit-intent alarms are skipped.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName());
    }

    /**
     * Uses the default time zone, so the hour and day assertions are in local time.
     */
    private static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The click the backend stores after the [before] it held, once it has arrived. */
    private static JsonObject waitForClick(int before) throws InterruptedException {
        // The list is live, so it grows as clicks arrive. After at most 500 rounds of 10 ms the
        // last element is returned whatever the size.
        JsonArray clicks = server.backend.list("notificationClicks");
        for (int i = 0; i < 500 && clicks.size() == before; i++) {
            idle();
            Thread.sleep(10);
        }
        return clicks.get(clicks.size() - 1).getAsJsonObject();
    }
    /**
     * Builds home from the given intent, polls until its offer countdown is running, then pauses
     * and stops it, as if the user left home mid-countdown.
     */
    private static void leaveWithTheOfferRunning(Intent opened) throws InterruptedException {
        org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, opened).setup();
        for (int i = 0; i < 500 && home.get().getOfferSecondsLeft() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(home.get().getOfferSecondsLeft() > 0);
        home.pause().stop();
    }

    @Test
    public void offerCountdownShowsWhenHomeIsLeftAndStopsForGoodOnceHomeOpensFromIt() throws Exception {
        // catId and catName are set so home has a class to run the offer for.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("catId", "11").putString("catName", "Class 5").apply();
        leaveWithTheOfferRunning(new Intent(app, HomeActivity.class));
        // Leaving home with the countdown running starts NotificationService, which posts the
        // countdown notification with "Limited Offer" as its sub text.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = notifications.getNotification(NotificationService.NOTIFICATION_ID);
        assertEquals("Limited Offer", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());

        // Its tap opens home with TIMER_NOT: the countdown stops at its next tick and is not started again.
        leaveWithTheOfferRunning(shadowOf(shown.contentIntent).getSavedIntent());
        // Advancing the looper clock one second runs the next tick, which removes the
        // notification; no further service start is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(notifications.getNotification(NotificationService.NOTIFICATION_ID));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void signingOutWhileTheOfferRunsStartsNoCountdown() throws Exception {
        // Same setup as the previous test, but here the user signs out instead of leaving home.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("catId", "11").putString("catName", "Class 5").apply();
        org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        for (int i = 0; i < 500 && home.get().getOfferSecondsLeft() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        home.get().getBinding().loginOtpText.logout.performClick();
        // The quit button confirms the sign-out, after which stopping home starts no countdown
        // service.
        ShadowDialog.getLatestDialog().findViewById(R.id.quitButton).performClick();
        home.pause().stop();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
