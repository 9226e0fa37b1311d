/*
 * Robolectric tests of HomeViewModel, driven through a running HomeActivity and HomeSession's
 * local backend. Before each test the user is signed in and category "11"/"Class 5" is stored.
 * After each test the server is stopped and dropped, so the next signIn starts a fresh one. Tests
 * call the model's fetch methods with parameter maps built from the cached token. They then wait
 * for LiveData values, preferences and content-provider rows written from the answers. Several
 * tests clear a LiveData and reload it from the local cache to cover the offline path.
 */
package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.activity.StreakDetailActivityNew;
import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.TopicData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.viewmodels.HomeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** HomeViewModel's jobs through the running home screen: streaks, banners, cached lists, weak topics, the Learn tab's data. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {
    /**
     * Set by startHome. The timer test assigns it directly and leaves model unset.
     */
    private HomeActivity home;
    private HomeViewModel model;

    @Before
    public void start() throws Exception {
        HomeSession.signIn();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("catId", "11").putString("catName", "Class 5").apply();
    }

    /** Each test gets its own backend: a request that an earlier test's screen still sends goes to a stopped one. */
    @After
    public void stopBackend() {
        // Setting the field to null makes the next signIn start a new BackendServer instead of
        // reusing this one.
        HomeSession.server.stop();
        HomeSession.server = null;
    }

    private void startHome() {
        home = HomeSession.start();
        // Taken from the activity, so the test drives the same model instance the screen observes.
        model = home.getHomeViewModel();
    }

    private HashMap<String, String> params(Object... valueKeys) {
        // Each map starts with apiKey and the cached user's token. The token comes from the
        // model's UserCacheManager, so startHome must run first.
        CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(model.getUserCacheManager().getToken(), "token");
        // Arguments come in value, key pairs, matching add(value, key): params("11", "catId") adds
        // catId=11.
        for (int i = 0; i < valueKeys.length; i += 2) builder.add(valueKeys[i], (String) valueKeys[i + 1]);
        return builder.build().getMap();
    }

    private static int streaksSent() {
        // Reads the size under the backend's lock, since requests handled on the server's thread
        // add to this list.
        synchronized (HomeSession.server.backend) {
            return HomeSession.server.backend.list("streaks").size();
        }
    }

    @Test
    public void streakComesFromTheServerThenFromTheStreakTable() throws Exception {
        // Count "4" stores a read time of 600 seconds at the backend.
        HomeSession.streak("4");
        startHome();
        HomeSession.waitFor(() -> model.getLastStreakData().getValue() != null);
        assertEquals("4", model.getLastStreakData().getValue().getStreakcount());
        ContentResolver resolver = home.getContentResolver();
        String today = AppConstants.displayDateFormat.format(new Date());
        // Waits until today's row is in the DailyStreaks table before checking the count saved in
        // STREAK_PREFS.
        HomeSession.waitFor(() -> rows(resolver) == 1);
        assertEquals(4, home.getSharedPreferences(HomeActivity.STREAK_PREFS, 0).getInt("CurrentStreakCount", 0));

        // The next read finds today's row: its date comes back as text, and the day is sent to the backend.
        // (The start's other streak request may answer later: every value shown is kept.)
        List<String> shownDates = new java.util.ArrayList<>();
        // Null values are skipped, so the setValue(null) below resets the LiveData without being
        // recorded.
        model.getLastStreakData().observeForever(d -> { if (d != null) shownDates.add(d.getDate()); });
        model.getLastStreakData().setValue(null);
        // Baseline for detecting that reading from the table sends the day to the backend.
        int sent = streaksSent();
        model.fetchDailyDataFromDB(resolver, model.getUserData());
        // Waits for three effects together: 600 seconds saved as streak_save_readtime, today's
        // date shown, and a new entry at the backend.
        HomeSession.waitFor(() -> model.getStreakPreferences().getLong("streak_save_readtime", 0) == 600L
                && shownDates.contains(today) && streaksSent() > sent);
        assertTrue(shownDates.contains(today));
        assertEquals(600L, model.getStreakPreferences().getLong("streak_save_readtime", 0));

        // A later fetch of the same day replaces its row.
        HomeSession.streak("5");
        model.getLastStreakData(resolver, params());
        // The table must still hold one row, now with duration 1200 = 600 × (5 − 3), and the saved
        // count must be 5.
        HomeSession.waitFor(() -> "5".equals(model.getLastStreakData().getValue().getStreakcount()) && rows(resolver) == 1
                && home.getSharedPreferences(HomeActivity.STREAK_PREFS, 0).getInt("CurrentStreakCount", 0) == 5
                && duration(resolver) == 1200L);

        // The detail screen reads the stored streak: 1200 seconds shows as "20 min" on today's
        // line.
        StreakDetailActivityNew detail = Robolectric.buildActivity(StreakDetailActivityNew.class).setup().get();
        assertEquals("5 days streak", ((TextView) detail.findViewById(R.id.streakTitle)).getText().toString());
        LinearLayout days = detail.findViewById(R.id.streakDays);
        assertEquals(today + ": 20 min", ((TextView) days.getChildAt(0)).getText().toString());
    }

    @Test
    public void aDayWithoutStudyYetStartsAtZeroAndCarriesTheStreakOn() throws Exception {
        JsonObject yesterday = new JsonObject();
        yesterday.addProperty("userId", "101");
        // 86400000 ms is 24 hours back, so the row is for yesterday.
        yesterday.addProperty("date", AppConstants.dateFormat.format(new Date(System.currentTimeMillis() - 86400000L)));
        yesterday.addProperty("readTime", "1500");
        yesterday.addProperty("streakcount", "3");
        yesterday.addProperty("totallearningdays", "7");
        HomeSession.server.backend.list("streaks").add(yesterday);
        startHome();
        HomeSession.waitFor(() -> model.getLastStreakData().getValue() != null);
        // With no row for today yet, read time starts at "0" while the streak count and total
        // learning days carry over from yesterday.
        assertEquals("0", model.getLastStreakData().getValue().getReadTime());
        assertEquals("3", model.getLastStreakData().getValue().getStreakcount());
        assertEquals("7", model.getLastStreakData().getValue().getTotallearningdays());
    }

    private static int rows(ContentResolver resolver) {
        return count(resolver, StreakContract.DailyStreaks.CONTENT_URI);
    }

    /** The day's row is replaced after the preferences are written: its read time tells that it is. */
    private static long duration(ContentResolver resolver) {
        // Reads the first row's duration, or -1 when there is no row or no cursor.
        try (Cursor c = resolver.query(StreakContract.DailyStreaks.CONTENT_URI, new String[] {"duration"}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    private static int count(ContentResolver resolver, Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            // A null cursor counts as zero rows.
            return c == null ? 0 : c.getCount();
        }
    }

    @Test
    public void bannersAreFetchedKeptAndLoadedFromTheCache() throws Exception {
        startHome();
        model.getBannerList(home.getContentResolver(), params());
        HomeSession.waitFor(() -> model.getBannerList().getValue() != null);
        assertEquals(1, model.getBannerList().getValue().size());
        assertEquals("WELCOME10", model.getBannerList().getValue().get(0).getCouponData());
        assertEquals("Class 5 Olympiad", model.getDefaultPreferences().getString("EXAMNAME", ""));
        // The cached banners sit under the DiscussOffline URI with "saved_banner_ad_learn"
        // appended.
        Uri cached = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, "saved_banner_ad_learn");
        HomeSession.waitFor(() -> count(home.getContentResolver(), cached) == 1);
        // Checked only after the cache row exists, so COUPON_DATA is asserted once that write has
        // happened.
        assertEquals("WELCOME10", model.getDefaultPreferences().getString("COUPON_DATA", ""));

        // Clears the banner LiveData so that the next non-null value on getBannerList can only
        // come from loadFromDB.
        model.getBannerAdList_().setValue(null);
        model.loadFromDB(home.getContentResolver(), "saved_banner_ad_learn");
        HomeSession.waitFor(() -> model.getBannerList().getValue() != null);
        assertEquals("WELCOME10", model.getBannerList().getValue().get(0).getCouponData());
    }

    @Test
    public void weakTestsAreTheOnesWithFourWrongAnswersNotYetPractised() throws Exception {
        // Quiz 401 has 5 wrong answers and 402 has 2. The first weak entry must be test 401, and
        // the list ends with a TOPIC entry.
        attempt("401", 5);
        attempt("402", 2);
        startHome();
        model.getWeakTopicTest(params("0", "pageNumber"));
        HomeSession.waitFor(() -> model.getWeakTestList().getValue() != null);
        List<TopicData.WeakTopic> weak = model.getWeakTestList().getValue();
        assertEquals("401", weak.get(0).getId());
        assertEquals("TEST", weak.get(0).getType());
        assertEquals("TOPIC", weak.get(weak.size() - 1).getType());

        model.getWeakTestList().getValue().clear();
        // Marks 401 as practised through the stored JSON array. After the refetch, weak topics are
        // present but the weak test list stays null.
        model.getDefaultPreferences().edit().putString("PRACTICE_UNIQUE_LIST", "[\"401\"]").apply();
        model.getWeakTestList_().setValue(null);
        model.getWeakTopicTest(params("0", "pageNumber"));
        HomeSession.waitFor(() -> !model.getWeakTopics().isEmpty());
        assertNull(model.getWeakTestList().getValue());
    }

    private static void attempt(String quizId, int incorrect) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", "101");
        a.addProperty("quizId", quizId);
        a.addProperty("incorrect", incorrect);
        HomeSession.server.backend.list("attempts").add(a);
    }

    @Test
    public void learnTabDataIsFetchedAndCached() throws Exception {
        startHome();
        model.getCourseEnrolled(params());
        model.getCatCoursesForUser(params("11", "catId"));
        model.getCategoriesCoursesList(params("11", "CategoryIds"));
        // Three requests are sent together and waited for as one condition.
        HomeSession.waitFor(() -> model.getCourseEnrolled().getValue() != null && model.getIncludedCourses().getValue() != null
                && model.getCategoriesCoursesList().getValue() != null);
        assertEquals("Class 5", model.getCourseEnrolled().getValue().getCatName());
        int courses = model.getCourseEnrolled().getValue().getCourses().size();
        assertTrue(courses > 0);
        // The included-courses list must be the same size as the enrolled category's courses.
        assertEquals(courses, model.getIncludedCourses().getValue().size());
        assertTrue(model.getDefaultPreferences().getLong("GETCATCOURSE_API_TIME", 0) > 0);
        model.getCategoriesCoursesList().setValue(Collections.emptyList());
        // The partner-course cache is read without waiting, so the list is filled again before the
        // next line checks it.
        model.loadPArtnerCourseCache();
        assertEquals("Decimals", model.getCategoriesCoursesList().getValue().get(0).getTitle());

        // Uses the stored catName, sets the show flag and records in preferences that the banner
        // has been shown.
        model.showCatRemoveAd();
        assertEquals("Class 5", model.getCatNameRemoved());
        assertTrue(model.getShowRemCat().getValue());
        assertTrue(model.getDefaultPreferences().getBoolean("removeCategoryBannerShown", false));
    }

    @Test
    public void timerNotificationIsCancelledWhenHomeOpensFromIt() {
        Intent fromTimer = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("TIMER_NOT", "1");
        // Opened with TIMER_NOT set to "1", the screen must store IS_RUNNING as 1 in the default
        // preferences.
        home = Robolectric.buildActivity(HomeActivity.class, fromTimer).setup().get();
        assertEquals(1, home.getHomeViewModel().getDefaultPreferences().getInt("IS_RUNNING", 0));
    }
}
