/*
 * Robolectric tests for the purchases screen, reached from the home screen's sidebar and run
 * against a local backend server. Before each test, signInAndBuy signs in by OTP and stores the
 * user in the cache. On its first run it also starts the server, adds ten courses to plan 1, adds
 * plan 4, and completes payments for plans 1 and 4. open() clicks through from the home screen and
 * waits until the first page of courses and both purchases are shown. The static server and the
 * recorded purchases last across tests, while every opened screen is closed after each test.
 */
package com.valmerix.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.databinding.ActivityMyPurchaseNewBinding;
import com.valmerix.home.HomeActivity;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.MyPurchasesActivityK;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** My purchases, opened from the home screen's sidebar, for user 101 who bought plan 1 (Class 5) and plan 4 (Maths). */
@RunWith(RobolectricTestRunner.class)
public class MyPurchasesTest {
    /**
     * Shared by every test in the class; it is null only before the first setup, which is how that
     * setup knows to seed data.
     */
    private static BackendServer server;

    /**
     * Controllers of every screen a test builds, so that close() can tear them down after the
     * test.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * The view-model factory instance found before this class ran, put back once the class is
     * done.
     */
    private static Object factoryBefore;

    /** The view-model factory keeps its first application (and so that test's backend) in a static: this test uses its own and hands the other back. */
    @org.junit.BeforeClass
    public static void ownFactory() throws Exception {
        // The field is static, so it is read and written with a null receiver.
        factoryBefore = factory().get(null);
        // Clearing it makes the first view model in this class create a new factory bound to this
        // test's application.
        factory().set(null, null);
    }

    @org.junit.AfterClass
    public static void restoreFactory() throws Exception {
        // Runs after all tests so that later classes get back the factory they had.
        factory().set(null, factoryBefore);
    }

    private static java.lang.reflect.Field factory() throws Exception {
        // Reaches the private static singleton of AndroidViewModelFactory by reflection.
        java.lang.reflect.Field field = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        return field;
    }

    /** The screens are closed, or a later test's night-mode change would recreate it in another application. */
    @org.junit.After
    public void close() {
        // Each controller is driven through pause, stop and destroy in that order, mirroring a
        // real teardown.
        for (org.robolectric.android.controller.ActivityController<?> screen : opened) screen.pause().stop().destroy();
        // Emptied so the next test does not destroy the same screens a second time.
        opened.clear();
    }

    @Before
    public void signInAndBuy() throws Exception {
        // Only the first test seeds the backend, because the server and its data outlive each
        // test.
        boolean fresh = server == null;
        if (fresh) {
            server = BackendServer.start();
            // Plan 1 includes 13 courses (two pages); plan 4 covers Maths with two of them.
            JsonArray ids = plan("1").getAsJsonArray("courseIds");
            // Adds courses "300" to "309", titled "Extra 0" to "Extra 9", both to the backend's
            // course list and to plan 1's course ids.
            for (int i = 0; i < 10; i++) {
                JsonObject course = new JsonObject();
                course.addProperty("courseId", "30" + i);
                course.addProperty("title", "Extra " + i);
                server.backend.list("courses").add(course);
                ids.add("30" + i);
            }
            // Copies plan 2 deeply so plan 2 stays unchanged, then gives the copy bundle 4,
            // category "12" and only courses "201" and "202".
            JsonObject maths = plan("2").deepCopy();
            maths.addProperty("bundleId", 4);
            maths.addProperty("catId", "12");
            maths.add("courseIds", new JsonArray());
            maths.getAsJsonArray("courseIds").add("201");
            maths.getAsJsonArray("courseIds").add("202");
            server.backend.list("plans").add(maths);
        }
        // Publishes this server's address under BackendServer's setting before the API service is
        // obtained, and does so on every test.
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        ApiService api = RestClient.getApiService();
        // Asks for an OTP for the number, then reads back the code the backend generated so it can
        // be verified.
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        String otp = server.backend.otpFor("9876543210");
        UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());
        // The verified sign-in response is saved, so screens and later calls find the user and
        // token in the cache.
        cache.saveUserData(api.verifyOtp(new CommonParams.Builder().add("9876543210", "mobile").add(otp, "otp")
                .build().getMap()).execute().body());
        // Purchases are recorded once, since they stay on the shared server for later tests.
        if (fresh) {
            for (String bundleId : new String[] {"1", "4"}) {
                // Each payment id ("pay-1", "pay-4") is marked paid before the subscription call
                // that quotes it.
                server.backend.markPaid("pay-" + bundleId);
                // Completes the subscription for the bundle, sending the cached token, the payment
                // id and the bundle id.
                api.completeRazorPaySubscription(new CommonParams.Builder().add(cache.getToken(), "token")
                        .add("YOUR_API_KEY", "apiKey").add("pay-" + bundleId, "razorpay_payment_id")
                        .add(bundleId, "bundleId").build().getMap()).execute();
            }
        }
    }


    private static JsonObject plan(String bundleId) {
        // Finds the plan by comparing bundleId as a string, so numeric and text ids both match.
        for (JsonElement plan : server.backend.list("plans")) {
            if (plan.getAsJsonObject().get("bundleId").getAsString().equals(bundleId)) return plan.getAsJsonObject();
        }
        // An unknown id fails the test at once instead of returning null.
        throw new AssertionError("no plan " + bundleId);
    }

    /**
     * Polls for up to 500 rounds of 10 ms each, about five seconds, draining the main looper each
     * round so posted callbacks run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last drain so work posted just as the condition became true also runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static int count(RecyclerView list) {
        // Returns -1 before an adapter is set, so a wait for a real count cannot pass early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // Waits until the row at that position has been bound, since clicking needs its view.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The sidebar's "My purchases" opens the screen, which loads the purchases and the first category's first page. */
    private static MyPurchasesActivityK open() throws Exception {
        // The home screen is fully set up before its sidebar entry is clicked.
        org.robolectric.android.controller.ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(homeScreen);
        HomeActivity home = homeScreen.get();
        // Drains the main looper so the home screen's posted work finishes before the click.
        shadowOf(Looper.getMainLooper()).idle();
        home.getBinding().loginOtpText.learnSection.myPurchases.performClick();
        // The click may start other screens first, so the loop skips intents until one targets the
        // purchases screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !MyPurchasesActivityK.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        // Fails if the click never asked for the purchases screen.
        assertNotNull(next);
        // Builds the purchases screen from the captured intent, so it receives the same extras the
        // app sent.
        org.robolectric.android.controller.ActivityController<MyPurchasesActivityK> screen = Robolectric.buildActivity(MyPurchasesActivityK.class, next).setup();
        opened.add(screen);
        MyPurchasesActivityK activity = screen.get();
        ActivityMyPurchaseNewBinding b = activity.getBinding();
        // Ready once the first page shows 10 of plan 1's 13 courses and both purchases (plans 1
        // and 4) are listed.
        waitFor(() -> count(b.rvIncludedInPackage) == 10 && count(b.recyclerViewNewPurchase) == 2);
        return activity;
    }

    private static Intent started(MyPurchasesActivityK activity) {
        // Returns the next intent the screen asked to start, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void purchasesAreListedAndOpenTheirPlan() throws Exception {
        MyPurchasesActivityK activity = open();
        ActivityMyPurchaseNewBinding b = activity.getBinding();
        // With purchases present, the empty placeholder stays hidden.
        assertEquals(View.GONE, b.rlPlaceholder.getVisibility());
        // Expects one category row for each of the two categories that the purchases cover.
        assertEquals(2, count(b.rvCourseCategories));
        // View all shows because only 10 of the 13 courses are on screen.
        assertEquals(View.VISIBLE, b.tvViewallInclude.getVisibility());
        // The share row sits below the included courses.
        assertEquals(b.shareLL, b.llMainLayoutNew.getChildAt(8));

        // Position 1 is the second purchase, plan 4, whose click opens the payment screen for
        // bundle 4.
        row(b.recyclerViewNewPurchase, 1).performClick();
        Intent payment = started(activity);
        assertEquals(PaymentBaseActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(4, payment.getIntExtra("bundleId", 0));

        // The share row's Valmerix button (CourseClickListener2 9) shares the purchases through the chooser.
        android.content.pm.ResolveInfo sharer = new android.content.pm.ResolveInfo();
        // Registers a text/plain share target so the chooser has an app to offer.
        sharer.activityInfo = new android.content.pm.ActivityInfo();
        sharer.activityInfo.packageName = "com.example.chat";
        sharer.activityInfo.name = "Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        b.tvShareValmeRix.performClick();
        // The started intent is the chooser; the share intent it wraps is read from EXTRA_INTENT.
        Intent shared = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // With more than one purchase, the shared text speaks of multiple courses.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am learning Multiple Courses on Valmerix."));
    }

    @Test
    public void pickingACategoryLoadsItsCoursesAndKeepsTheLayout() throws Exception {
        MyPurchasesActivityK activity = open();
        ActivityMyPurchaseNewBinding b = activity.getBinding();
        // Row 1 is the second category; choosing it reloads the included courses for that
        // category.
        row(b.rvCourseCategories, 1).performClick();
        // Plan 4's category holds only courses 201 and 202, so two rows are expected.
        waitFor(() -> count(b.rvIncludedInPackage) == 2);
        // Both courses fit on one page, so there is no further page to offer.
        assertEquals(View.GONE, b.tvViewallInclude.getVisibility());
        // Reloading the list must not move the share row from its place in the layout.
        assertEquals(b.shareLL, b.llMainLayoutNew.getChildAt(8));
    }

    @Test
    public void viewAllAppendsTheNextPageOnceForADoubleTap() throws Exception {
        MyPurchasesActivityK activity = open();
        ActivityMyPurchaseNewBinding b = activity.getBinding();
        // Two quick taps must fetch the next page only once.
        b.tvViewallInclude.performClick();
        b.tvViewallInclude.performClick();
        // The 10 courses of the first page plus the 3 left over make 13 rows.
        waitFor(() -> count(b.rvIncludedInPackage) == 13);
        // The screen's click counter shows that the second tap was ignored.
        assertEquals(1, activity.getClickCount());
        // After the last page is loaded, View all is hidden.
        assertEquals(View.GONE, b.tvViewallInclude.getVisibility());

        row(b.rvIncludedInPackage, 0).performClick();
        // The first row opens its course, passing course id "201".
        assertEquals("201", started(activity).getStringExtra("courseId"));
    }

    @Test
    public void rewardsInviteToEarnOrOpenThePlansWithABalance() throws Exception {
        MyPurchasesActivityK activity = open();
        ActivityMyPurchaseNewBinding b = activity.getBinding();
        // With no balance, the reward line invites the user to earn, using the earn_a text.
        assertTrue(b.llReward.tvRewardAmount.getText().toString().startsWith(activity.getString(R.string.earn_a)));
        b.llReward.tvRewardAmount.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refer-and-earn sheet is shown as a fragment under the tag "ReferEarn" once the
        // looper has run.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ReferEarn"));
        b.llReward.tvCouponCode.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the coupon copies its code to the clipboard.
        assertEquals("PROMO200", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A stored balance of 50 changes the reward line, but only on a screen opened after it is
        // saved.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("total_emoney", "50").apply();
        MyPurchasesActivityK withBalance = open();
        ActivityMyPurchaseNewBinding b2 = withBalance.getBinding();
        // The balance is shown with the rupee sign.
        assertEquals("\u20b950", b2.llReward.tvRewardAmount.getText().toString());
        b2.llReward.tvRewardAmount.performClick();
        // With a balance, tapping the amount opens the payment screen instead of the referral
        // sheet.
        assertEquals(PaymentBaseActivity.class.getName(), started(withBalance).getComponent().getClassName());
    }
}
