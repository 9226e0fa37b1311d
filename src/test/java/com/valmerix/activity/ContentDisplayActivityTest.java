/*
 * Robolectric tests of ContentDisplayActivity against a local BackendServer whose in-memory
 * collections the tests both seed and inspect. The first signIn signs in once through the real API
 * service and adds three contents to the Fractions course. Before each test, the app's base URL is
 * pointed back at that server and the token is saved. Screens built through open are recorded and
 * closed after each test. Helpers read the offline content provider and pump the main looper until
 * a condition holds, and the assertions check the UI, the backend's feedback and posts
 * collections, and the saved rows.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.internal.k;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.R;
import com.valmerix.backend.BackendServer;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.customViews.WheelPicker;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.DailyStudyReminder;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.UserCacheManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The content player as the app opens it, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentDisplayActivityTest {
    /**
     * Shared by every test in the class: started by the first signIn and stopped once in stop.
     */
    private static BackendServer server;
    /**
     * The token of the signed-in number, saved into the user cache before each test.
     */
    private static String token;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by open in the current test, so close can shut them all.
     */
    private final List<ActivityController<ContentDisplayActivity>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        // Only the first test starts the server, signs in and seeds contents; the static fields
        // carry these to the later tests.
        if (server == null) {
            server = BackendServer.start();
            ApiService api = RestClient.getApiService();
            // Sending the OTP first makes the backend hold one for this number, which otpFor then
            // reads straight from the backend.
            api.sendOtp(fields("mobile", "9876543210")).execute();
            String otp = server.backend.otpFor("9876543210");
            // execute runs the call synchronously on the test thread, so body() here is the parsed
            // verification answer.
            token = api.verifyOtp(fields("mobile", "9876543210", "otp", otp)).execute().body().getToken();
            // More videos of the Fractions course, after "Adding fractions": one video, one document, one on YouTube.
            content("305", "Subtracting fractions", "v", "https://assets.example/videos/305.mp4");
            // No type is passed, so this record has no contentType field; the up-next test expects
            // this row to open the document viewer.
            content("306", "Fractions worksheet", null, "https://assets.example/docs/306.html");
            // Type c with a watch link; aYouTubeLinkPlaysInTheYouTubePlayer expects the player to
            // receive the id from the link's v parameter.
            content("307", "Fractions on a number line", "c", "https://www.youtube.com/watch?v=abcdefghijk");
        }
        // Set before every test because failedRequestsAreAskedForOnceMoreAfterAPause points this
        // setting at another server and leaves it there.
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        // Saved each time so that every screen opens as the signed-in user.
        new UserCacheManager(app).saveToken(token);
    }

    /** Each screen is closed, so that none of its work runs on into the next test. */
    @After
    public void close() {
        // close takes each controller through pause, stop and destroy.
        for (ActivityController<ContentDisplayActivity> controller : opened) controller.close();
        // Then runs whatever those lifecycle calls posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stop() {
        // Runs once after the last test of the class.
        server.stop();
    }

    private static java.util.HashMap<String, String> fields(String... pairs) {
        // Every request carries the apiKey field; add takes the value first and the key second.
        CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
        // pairs alternate key and value, read as key at i and value at i + 1, so an odd count
        // would throw.
        for (int i = 0; i < pairs.length; i += 2) builder.add(pairs[i + 1], pairs[i]);
        return new CommonParams(builder).getMap();
    }

    /**
     * Adds a content record to the backend's contents collection in course 201, under Fractions
     * and Maths, with a duration of 4:00.
     */
    private static void content(String id, String title, String type, String url) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("title", title);
        c.addProperty("topic", "Fractions");
        c.addProperty("subject", "Maths");
        c.addProperty("courseId", "201");
        c.addProperty("duration", "4:00");
        c.addProperty("contentUrl", url);
        if (type != null) c.addProperty("contentType", type);
        // Every read and write of the backend's collections locks on backend, since the server
        // answers requests from its own thread.
        synchronized (server.backend) {
            server.backend.list("contents").add(c);
        }
    }

    /** The records of the collection whose field holds [part]. */
    private static List<JsonObject> records(String collection, String field, String part) {
        // Matching is a substring test on the field's string value; records without the field are
        // skipped.
        synchronized (server.backend) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.backend.list(collection)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && o.get(field).getAsString().contains(part)) found.add(o);
            }
            return found;
        }
    }

    private static int count(String collection, String field, String part) {
        return records(collection, field, part).size();
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10 s limit is wall-clock time, while the looper's own clock moves 50 ms each round.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails the test with timed out instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper's clock forward so delayed messages such as retry pauses
            // run, and the short sleep gives the server's thread time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * Builds the activity with the extras the course screen sends; conId is a long and the type is
     * always v, whatever the content is.
     */
    private ActivityController<ContentDisplayActivity> open(long conId, boolean infinity) {
        Intent intent = new Intent(app, ContentDisplayActivity.class)
                .putExtra("conId", conId).putExtra("contentType", "v")
                .putExtra("click_src", "Course Screen").putExtra("bundleId", 1).putExtra("isInfinity", infinity);
        ActivityController<ContentDisplayActivity> controller = Robolectric.buildActivity(ContentDisplayActivity.class, intent);
        // Recorded before setup, so close still shuts the screen if setup throws.
        opened.add(controller);
        // setup runs create, start, post-create, resume and visible in that order.
        return controller.setup();
    }

    /**
     * Waits until the title view shows the expected title, which marks the page's details as
     * loaded.
     */
    private ContentDisplayActivity openAndLoad(long conId, boolean infinity, String title) throws InterruptedException {
        ContentDisplayActivity activity = open(conId, infinity).get();
        waitFor(() -> title.contentEquals(activity.getBinding().tvTitle.getText()));
        return activity;
    }

    /**
     * Queries the offline provider by content id and returns the column from the first row, or
     * null when nothing is saved yet; the cursor is closed on return.
     */
    private String offlineRow(String conId, String column) {
        Uri uri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, conId);
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheVideoWithItsDetailsAndViews() throws Exception {
        // 302 is the Adding fractions video already in the backend, and its duration of 6:30
        // appears in the topic line.
        ContentDisplayActivity activity = openAndLoad(302, false, "Adding fractions");
        assertEquals("https://assets.example/videos/302.mp4", shadowOf(activity.getBinding().videoView).getVideoURIString());
        // The topic line joins topic, subject and duration with bullets.
        assertEquals("Fractions • Maths • 6:30", text(activity.getBinding().tvTopic));
        // Views load separately, so the test waits for any positive count rather than a fixed
        // number.
        waitFor(() -> text(activity.getBinding().tvViews).matches("[1-9]\\d* views"));

        // Once prepared the video plays with its controls, and the loading views go.
        shadowOf(activity.getBinding().videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        // The two loading views go once onPrepared has been called by hand with a new MediaPlayer.
        assertEquals(View.GONE, activity.getBinding().progressView.getVisibility());
        assertEquals(View.GONE, activity.getBinding().placeholderView.getVisibility());
        assertTrue(activity.getBinding().videoView.isPlaying());
    }

    @Test
    public void aFailedPageIsAskedForTwiceEachFailureReportedThenTheErrorShows() throws Exception {
        // 999 has no contents record, so the details request fails.
        ContentDisplayActivity activity = open(999, false).get();
        waitFor(() -> activity.getBinding().errorView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.content_failed), text(activity.getBinding().tvError));
        // Each report: the API's error, the API's name and its fields, with rating 6.
        waitFor(() -> count("feedback", "message", "contentId=999") == 2);
        // Two reports, one for each of the two requests made for the page.
        assertEquals(2, count("feedback", "message", "No contents record with id 999 \n--ApiName: Content_v1_Details"));
        for (JsonObject report : records("feedback", "message", "contentId=999")) {
            assertEquals("6", report.get("rating").getAsString());
        }
    }

    @Test
    public void failedRequestsAreAskedForOnceMoreAfterAPause() throws Exception {
        // A backend that answers the page with what is not JSON: each request fails.
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system choose a free port, which getAddress reads back below.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // Only details requests are counted, though every path gets the same body.
            if (exchange.getRequestURI().getPath().endsWith("Content_v1_Details")) asked.incrementAndGet();
            byte[] body = "unavailable".getBytes();
            // Status 200 with a body that is not JSON, so the failure comes from reading the
            // answer, not from the HTTP status.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            // This base URL stays set until the next signIn restores the BackendServer's.
            System.setProperty(BackendServer.BASE_URL_SETTING, "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
            ContentDisplayActivity activity = open(302, false).get();
            // After the first two failures the activity shows the slow-loading message during its
            // pause.
            waitFor(() -> activity.getBinding().tvLoading.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.content_slow), text(activity.getBinding().tvLoading));
            // The error view must stay hidden during the pause.
            assertEquals(View.GONE, activity.getBinding().errorView.getVisibility());
            // After the pause, one more round of two requests, then the error.
            waitFor(() -> activity.getBinding().errorView.getVisibility() == View.VISIBLE);
            // Four details requests in all: two before the pause and two after it.
            assertEquals(4, asked.get());
            assertEquals(activity.getString(R.string.content_failed), text(activity.getBinding().tvError));
        } finally {
            // stop(0) closes the server at once, even when an assertion failed.
            broken.stop(0);
        }
    }

    @Test
    public void thePageIsSavedWithItsPositionAndShownFromThereOffline() throws Exception {
        // Opened without waiting for the title; the saved row is the signal that the page has
        // loaded.
        ActivityController<ContentDisplayActivity> online = open(302, false);
        // The page's JSON reaches the offline provider once the details arrive.
        waitFor(() -> offlineRow("302", "content_page_data") != null);
        assertTrue(offlineRow("302", "content_page_data").contains("Adding fractions"));

        // Seeks to 120 000 ms; pausing the activity then saves the position in seconds, so the
        // column reads 120.
        online.get().getBinding().videoView.seekTo(120_000);
        online.pause();
        waitFor(() -> "120".equals(offlineRow("302", "content_scroll_position")));
        // Watched 2:00 of 6:30: in the recently viewed list at 30 %.
        Uri recent = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, "recently_viewed");
        // Waits until the recently viewed list has any row before reading it.
        waitFor(() -> {
            try (Cursor c = app.getContentResolver().query(recent, null, null, null, null)) {
                return c.moveToFirst();
            }
        });
        try (Cursor c = app.getContentResolver().query(recent, null, null, null, null)) {
            c.moveToFirst();
            // list_data holds a JSON array, and its first item is read as the video just watched.
            JsonObject item = JsonParser.parseString(c.getString(c.getColumnIndexOrThrow("list_data")))
                    .getAsJsonArray().get(0).getAsJsonObject();
            // 120 of 390 seconds is 30.77 %, and the expected 30 shows the fraction is dropped
            // rather than rounded.
            assertEquals(30, item.get("completionPercentage").getAsInt());
        }

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the next screen has to come
        // from the saved row.
        shadowOf(cm).setActiveNetworkInfo(null);
        ContentDisplayActivity offline = openAndLoad(302, false, "Adding fractions");
        assertTrue(offline.getOfflineMode());
        // The saved 120 seconds come back as a position of 120 000 ms.
        assertEquals(120_000, offline.getBinding().videoView.getCurrentPosition());

        // 305 was seeded but never opened, so nothing is saved for it offline.
        ContentDisplayActivity unsaved = open(305, false).get();
        waitFor(() -> unsaved.getBinding().errorView.getVisibility() == View.VISIBLE);
        assertEquals(unsaved.getString(R.string.content_offline), text(unsaved.getBinding().tvError));
    }

    @Test
    public void pastFiftySavedPagesTheFirstSavedGivesWay() throws Exception {
        // Fills the offline table with 51 rows, old1 first, before 302 is saved.
        for (int i = 1; i <= 51; i++) {
            ContentValues row = new ContentValues();
            row.put("content_id", "old" + i);
            row.put("content_page_data", "{}");
            app.getContentResolver().insert(ContentPageContract.ContentPageOffline.CONTENT_URI, row);
        }
        openAndLoad(302, false, "Adding fractions");
        waitFor(() -> offlineRow("302", "content_id") != null);
        // Saving 302 after the 51 rows removes the earliest row, old1, and only that one, as old2
        // is still there.
        assertNull(offlineRow("old1", "content_id"));
        assertNotNull(offlineRow("old2", "content_id"));
    }

    @Test
    public void aPaidVideoAndItsUpNextAreLockedOnlyWhenTheCourseIsPaidAndNotBought() throws Exception {
        // Finds course 201 under the backend lock and gives it a price, making the Fractions
        // course paid.
        JsonObject fractions = null;
        synchronized (server.backend) {
            for (JsonElement c : server.backend.list("courses")) {
                if ("201".equals(c.getAsJsonObject().get("courseId").getAsString())) fractions = c.getAsJsonObject();
            }
            fractions.addProperty("price", 499);
        }
        ContentDisplayActivity locked;
        try {
            locked = openAndLoad(302, false, "Adding fractions");
        } finally {
            // The price goes back to 0 even if loading fails, so the later tests see a free
            // course.
            fractions.addProperty("price", 0);
        }
        // The paid video itself is not played: Unlock opens the plans.
        assertEquals(app.getString(R.string.video_locked), text(locked.getBinding().tvError));
        locked.findViewById(R.id.btnUnlock).performClick();
        // The Unlock button starts PaymentBaseActivity.
        assertEquals(PaymentBaseActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
        RecyclerView list = locked.getBinding().rvUpNext;
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Three up-next items: the seeded 305, 306 and 307 that follow Adding fractions.
        assertEquals(3, list.getAdapter().getItemCount());
        // Measuring and laying out the list by hand makes it create its row views, which
        // getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("Subtracting fractions", text(row.findViewById(R.id.tvItemTitle)));
        // Rows of a paid course that has not been bought show the lock.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvLock).getVisibility());
        row.performClick();
        // Waits until the row's click has started an activity, which must again be the plans
        // screen.
        waitFor(() -> shadowOf(locked).peekNextStartedActivity() != null);
        assertEquals(PaymentBaseActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());

        // Opened with isInfinity true, the same paid course shows no lock, and its rows open the
        // content itself.
        ContentDisplayActivity free = openAndLoad(302, true, "Adding fractions");
        RecyclerView freeList = free.getBinding().rvUpNext;
        waitFor(() -> freeList.getAdapter().getItemCount() > 0);
        freeList.measure(0, 0);
        freeList.layout(0, 0, 1000, 1000);
        assertEquals(View.GONE, freeList.getChildAt(0).findViewById(R.id.tvLock).getVisibility());
        freeList.getChildAt(0).performClick();
        Intent next = shadowOf(free).getNextStartedActivity();
        assertEquals(ContentDisplayActivity.class.getName(), next.getComponent().getClassName());
        // The next screen is a ContentDisplayActivity for 305, and the current screen finishes.
        assertEquals(305L, next.getLongExtra("conId", 0));
        assertTrue(free.isFinishing());
        // A document, its type as the backend gives it, opens in the document viewer.
        ContentDisplayActivity again = openAndLoad(302, false, "Adding fractions");
        waitFor(() -> again.getBinding().rvUpNext.getAdapter().getItemCount() > 0);
        again.getBinding().rvUpNext.measure(0, 0);
        again.getBinding().rvUpNext.layout(0, 0, 1000, 1000);
        // The second row is 306, the record that has no contentType.
        again.getBinding().rvUpNext.getChildAt(1).performClick();
        assertEquals(DocViewerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterWatchingAWhileTheRatingIsAskedForAndSent() throws Exception {
        ContentDisplayActivity activity = openAndLoad(302, false, "Adding fractions");
        shadowOf(activity.getBinding().videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Moving the looper's clock on by FEEDBACK_DELAY_MS after playback starts brings up the
        // rating sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ContentDisplayActivity.FEEDBACK_DELAY_MS));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // A submit without a rating sends nothing.
        sheet.findViewById(R.id.tvSubmit).performClick();
        LinearLayout stars = sheet.findViewById(R.id.layoutRating);
        // The fourth star, at index 3, gives the rating of 4 that is checked in the sent feedback
        // below.
        stars.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.feedbackForm).getVisibility());
        ((EditText) sheet.findViewById(R.id.etComment)).setText("Clear steps");
        sheet.findViewById(R.id.tvSubmit).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.thankYouView).getVisibility());
        // The feedback message joins the title, the id in brackets and the comment.
        waitFor(() -> count("feedback", "message", "Adding fractions (302) Clear steps") == 1);
        assertEquals("4", records("feedback", "message", "(302) Clear steps").get(0).get("rating").getAsString());
        // The sheet then closes by itself after showing the thank-you view.
        waitFor(() -> !sheet.isShowing());
    }

    @Test
    public void readsTheTitleAloudAndStops() throws Exception {
        ContentDisplayActivity activity = openAndLoad(302, false, "Adding fractions");
        // The first tap creates the text-to-speech engine, and the test reports a successful init
        // by hand so that speech starts.
        activity.getBinding().ivTts.performClick();
        ShadowTextToSpeech tts = shadowOf(activity.getMContVModel().getTts());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The spoken text joins title, topic and subject with full stops.
        assertEquals("Adding fractions. Fractions. Maths", tts.getLastSpokenText());
        assertEquals(activity.getString(R.string.content_stop_listening), text(activity.getBinding().ivTts));
        // The second tap stops speech and restores the listen label.
        activity.getBinding().ivTts.performClick();
        assertTrue(tts.isStopped());
        assertEquals(activity.getString(R.string.content_listen), text(activity.getBinding().ivTts));
    }

    @Test
    public void aYouTubeLinkPlaysInTheYouTubePlayer() throws Exception {
        // 307 carries a watch link with type c.
        ContentDisplayActivity activity = openAndLoad(307, false, "Fractions on a number line");
        k player = (k) activity.getMContVModel().mYtPlayer;
        assertEquals("abcdefghijk", player.getVideoId());
        assertTrue(player.isPlaying());
        // The player's container shows in place of the video view.
        assertEquals(View.VISIBLE, activity.getBinding().ytContainer.getVisibility());
        assertEquals(View.GONE, activity.getBinding().videoView.getVisibility());
    }

    @Test
    public void optionsShareTheVideoAndPostADoubt() throws Exception {
        ContentDisplayActivity activity = openAndLoad(302, false, "Adding fractions");
        activity.getBinding().ivOptions.performClick();
        // Share is chosen from the options sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShare).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser whose wrapped send intent carries the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch \"Adding fractions\""));
        // An image of the content is written to the cache under shared before sharing.
        assertTrue(new File(activity.getCacheDir(), "shared/content_302.png").length() > 0);

        activity.getBinding().ivOptions.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAskDoubt).performClick();
        Dialog doubt = ShadowDialog.getLatestDialog();
        // Posting with an empty question leaves the dialog open.
        doubt.findViewById(R.id.tvPost).performClick();
        assertTrue(doubt.isShowing());
        ((EditText) doubt.findViewById(R.id.etQuestion)).setText("Why is the denominator kept?");
        doubt.findViewById(R.id.tvPost).performClick();
        assertFalse(doubt.isShowing());
        // The post reaches the backend's posts collection with the content's title among its tags.
        waitFor(() -> count("posts", "Post", "Why is the denominator kept?") == 1);
        assertEquals(1, count("posts", "Tags", "Adding fractions"));
    }

    @Test
    public void aSuggestedSlotSetsTheDailyStudyReminder() throws Exception {
        ContentDisplayActivity activity = openAndLoad(302, false, "Adding fractions");
        activity.getBinding().ivOptions.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReminder).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup slots = picker.findViewById(R.id.slotContainer);
        // The third suggested slot sets the wheels to 5 PM.
        slots.getChildAt(2).performClick();
        assertEquals("5", ((WheelPicker) picker.findViewById(R.id.hourPicker)).getCurrentItem());
        assertEquals("PM", ((WheelPicker) picker.findViewById(R.id.amPmPicker)).getCurrentItem());
        // A second tap unselects the slot.
        slots.getChildAt(2).performClick();
        // The second tap leaves the slot unselected.
        assertFalse(slots.getChildAt(2).isSelected());
        // A third tap selects it again before Set is pressed.
        slots.getChildAt(2).performClick();
        picker.findViewById(R.id.setButton).performClick();
        // The time is stored with the minute unpadded, so 5:00 PM is saved as 5:0 PM.
        assertEquals("5:0 PM", PreferenceManager.getDefaultSharedPreferences(app).getString("study_reminder_alarm_time", null));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent of the next scheduled alarm targets DailyStudyReminder.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(DailyStudyReminder.class.getName(), fired.getComponent().getClassName());
    }
}
