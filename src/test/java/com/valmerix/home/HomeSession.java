/*
 * Shared setup for the home tests: a local BackendServer, a user signed in through the app's own
 * OTP requests, and a started HomeActivity. The server is kept in a static field and reused until
 * a test stops it and sets it to null; signIn then starts a new one. streak appends today's row to
 * the backend's "streaks" list. idle and waitFor run the Robolectric main looper so that work
 * posted by the screen, including answers handled on the server's thread, reaches the UI.
 */
package com.valmerix.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The home tests' backend, user 101 signed in through the app's own requests, and the running home screen. */
final class HomeSession {
    /**
     * Shared by every test that calls signIn. HomeViewModelTest stops it and sets it to null after
     * each test.
     */
    static BackendServer server;

    private HomeSession() {
    }

    static BackendServer signIn() throws Exception {
        if (server == null) server = BackendServer.start();
        // Set on every sign-in so the app's requests go to this server's base URL.
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        ApiService api = RestClient.getApiService();
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        // The OTP is read from the backend's record for the number, then sent back in verifyOtp.
        String otp = server.backend.otpFor("9876543210");
        // Both calls are synchronous execute() calls; the verify answer's body is cached as the
        // signed-in user.
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(
                new CommonParams.Builder().add("9876543210", "mobile").add(otp, "otp").build().getMap()).execute().body());
        return server;
    }

    /** Stores today's streak of user 101 at the backend: the given streak count, as many 10-minute blocks read. */
    static void streak(String count) {
        JsonObject day = new JsonObject();
        day.addProperty("userId", "101");
        // Uses the device clock and a US-locale yyyy-MM-dd date, so the row is for today.
        day.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // Read time is 600 seconds for each count above 3: "4" gives 600, "5" gives 1200, "3"
        // gives 0.
        day.addProperty("readTime", String.valueOf(600 * (Integer.parseInt(count) - 3)));
        day.addProperty("streakcount", count);
        day.addProperty("totallearningdays", count);
        server.backend.list("streaks").add(day);
    }

    static HomeActivity start() {
        // setup() takes the activity through create, start and resume before the looper is idled.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive from the server's thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about five seconds, and then returns without
        // failing. A timeout shows up as the caller's next assertion failing. The final idle runs
        // work posted by the last answer.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }
}
