/*
 * Checks the shared helpers that the screens use: text and card formatting, card-network
 * detection, plan end-date windows, subscription and content access, connectivity, deferred app
 * links, sign-out and the plans intent. Access checks run against sessions saved through
 * UserCacheManager from user data built by UserCacheManagerTest.userData, so each test sets the
 * plans it needs. Dates come from day(), relative to the current time, so the windows hold on any
 * run date. Everything runs under Robolectric on the application context, with default
 * SharedPreferences as the shared state.
 */
package com.valmerix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.preference.PreferenceManager;

import com.valmerix.Course.CourseActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.contentLearn.model.ContentDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The rules the screens rest on: formatting, dates, cards, plans, links and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, kept as a long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The Kotlin companion object, reached from Java to call its helpers.
     */
    private final CommonUtil.Companion util = CommonUtil.Companion;

    /**
     * Formats now plus offset as a date-only string in the default time zone; for example,
     * day(-DAY) is yesterday's date.
     */
    private static String day(long offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + offset));
    }

    @Test
    public void formatsCardNumbersNamesAndHtml() {
        // Sixteen digits are grouped in fours. Fifteen digits, even with stray spaces, are grouped
        // 4-4-4-3. Eight digits give null.
        assertEquals("4111 1111 1111 1111", util.formatCardNumber("4111111111111111"));
        assertEquals("3782 8224 6310 005", util.formatCardNumber("3782 82246310005"));
        assertNull(util.formatCardNumber("4111 1111"));
        // Leading spaces are dropped and only the first word is kept, capitalised; null gives an
        // empty string.
        assertEquals("Asha", util.formatName("  asha RAO"));
        assertEquals("", util.formatName(null));
        // After fromHtml, the markup is gone and only the text remains.
        assertEquals("Hi there", util.formatSpanned(util.fromHtml("<p>Hi <b>there</b></p>"), 12).toString());
    }

    @Test
    public void detectsTheCardNetworkFromItsLeadingDigits() {
        // Each number maps to a network code by its leading digits, and a single digit that
        // matches none gives an empty string.
        assertEquals("AMEX", PaymentUtil.detectCardType("378282246310005"));
        assertEquals("VISA", PaymentUtil.detectCardType("4111111111111111"));
        assertEquals("MAST", PaymentUtil.detectCardType("2221000000000009"));
        assertEquals("SMAE", PaymentUtil.detectCardType("5044351234567890"));
        assertEquals("RUPAY", PaymentUtil.detectCardType("6521001234567890"));
        assertEquals("MAES", PaymentUtil.detectCardType("6759001234567890"));
        assertEquals("", PaymentUtil.detectCardType("9"));
    }

    @Test
    public void planEndDatesDecideTheRenewBanner() {
        // Ten days ahead is inside 21 days. Thirty days ahead, even with a time part, is outside
        // 21 but inside 60. Ninety days is outside 60, and text that is not a date parses to null.
        assertTrue(AnalyticsHelper.parseEndDate(day(10 * DAY)).isIn21Days());
        AnalyticsHelper.ExpiryInfo month = AnalyticsHelper.parseEndDate(day(30 * DAY) + " 10:00:00");
        assertFalse(month.isIn21Days());
        assertTrue(month.isIn60Days());
        assertFalse(AnalyticsHelper.parseEndDate(day(90 * DAY)).isIn60Days());
        assertNull(AnalyticsHelper.parseEndDate("soon"));

        // Date-only strings expire from the day after: yesterday is expired and today is not.
        assertTrue(AnalyticsHelper.isDateExpired(day(-DAY)));
        assertFalse(AnalyticsHelper.isDateExpired(day(0)));
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // With minutes, a time one day and one minute in the past counts as expired, while the
        // current minute does not.
        assertTrue(AnalyticsHelper.isExpired(minutes.format(new Date(System.currentTimeMillis() - DAY - 60000))));
        assertFalse(AnalyticsHelper.isExpired(minutes.format(new Date())));
    }

    @Test
    public void onlyPlansThatHaveNotEndedGiveAccess() {
        UserCacheManager session = new UserCacheManager(context);
        // Two plans: course 7 in category 3 ending in five days, and course 8 in category 4 that
        // ended five days ago.
        session.saveUserData(UserCacheManagerTest.userData("[{\"courseId\":\"7\",\"catId\":\"3\",\"endDate\":\""
                + day(5 * DAY) + "\"},{\"courseId\":\"8\",\"catId\":\"4\",\"endDate\":\"" + day(-5 * DAY) + "\"}]"));
        assertTrue(util.isActiveSubscription(session, "7"));
        assertFalse(util.isActiveSubscription(session, "8"));
        assertTrue(util.checkCourseAccess(session, "7"));
        assertTrue(util.isCategoryPurchased(session, "3"));
        assertFalse(util.isCategoryPurchased(session, "4"));
        // A category plan opens the courses sold under that category.
        assertTrue(util.checkCourseAccess(session, "9", java.util.Arrays.asList("5", "3")));
        assertFalse(util.checkCourseAccess(session, "9", java.util.Arrays.asList("5", "4")));
    }

    @Test
    public void aContentIsLockedWhenPaidAndNotBought() {
        UserCacheManager session = new UserCacheManager(context);
        session.saveUserData(UserCacheManagerTest.userData("[{\"courseId\":\"7\",\"catId\":\"3\",\"endDate\":\"" + day(5 * DAY) + "\"}]"));
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson's fromJson reads this leniently, so the single quotes and unquoted names parse.
        ContentDetails paid = gson.fromJson("{courseId:'9',coursePrice:499,catIds:['5']}", ContentDetails.class);
        // A priced course outside the user's plans is locked unless the third argument is true. A
        // price of 0, an owned course 7 or a category list containing 3 each unlock it. A null
        // session leaves it locked.
        assertTrue(util.isContentLocked(session, paid, false));
        assertFalse(util.isContentLocked(session, paid, true));
        assertFalse(util.isContentLocked(session, gson.fromJson("{courseId:'9',coursePrice:0}", ContentDetails.class), false));
        assertFalse(util.isContentLocked(session, gson.fromJson("{courseId:'7',coursePrice:499}", ContentDetails.class), false));
        assertFalse(util.isContentLocked(session, gson.fromJson("{courseId:'9',coursePrice:499,catIds:['5','3']}", ContentDetails.class), false));
        assertTrue(util.isContentLocked(null, paid, false));
    }

    @Test
    public void networkChecksFollowTheActiveNetwork() {
        // Robolectric reports an active network by default; clearing it makes the helpers report
        // offline, and a null context gives false.
        assertTrue(util.isNetworkAvailable(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(util.isOnline(context));
        assertEquals("Offline", util.getConnectionMode(context));
        assertFalse(util.isNetworkAvailable(null));
    }

    @Test
    public void anAppLinkWaitsForSignInThenOpensOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String link = "https://valmerix.example/course?courseId=7";

        // Before sign-in, handling the link stores it under clicked_link and sends the user to the
        // splash screen.
        util.saveAppLink(activity, link, "");
        util.handleAppLink(activity, link, "notification");
        assertEquals(link, prefs.getString("clicked_link", ""));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With a token saved, the same link opens the course, takes courseId 7 from its query, and
        // empties the stored link so it opens only once.
        new UserCacheManager(context).saveToken("tok");
        util.handleAppLink(activity, link, "notification");
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("7", course.getStringExtra("courseId"));
        assertEquals("", prefs.getString("clicked_link", null));
    }

    @Test
    public void signOutClearsTheUserButKeepsTheTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A signed-in user with no plans, a chosen category and a dark-mode choice are set up
        // before sign-out.
        new UserCacheManager(context).saveUserData(UserCacheManagerTest.userData("[]"));
        prefs.edit().putString("catId", "3").apply();
        util.setDarkModePreference(context, "dark_mode_yes");

        // Sign-out logs the user out and removes the category, but keeps the theme, remembers the
        // phone number and returns to the splash screen.
        util.completeSignOut(activity, "9876543210");
        assertFalse(new UserCacheManager(context).isLoggedIn());
        assertFalse(prefs.contains("catId"));
        assertEquals("dark_mode_yes", util.getDarkModeSetting(context));
        assertEquals("9876543210", prefs.getString("last_phone_number", null));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlansScreenOpensForTheEnrolledCategoryWithItsSource() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The plans screen takes its category from the preferences and the source from the caller;
        // with no course given, courseId is "0".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("catId", "3").putString("catName", "NEET").apply();
        util.openSubscriptionPage(activity, "Paid Content");
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("Paid Content", plans.getStringExtra("source"));
        assertEquals("3", plans.getStringExtra("catId"));
        assertEquals("0", plans.getStringExtra("courseId"));
    }
}
