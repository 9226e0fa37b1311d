package com.valmerix.tests;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The backend's stand-in for the tests of this area, and the user 101 signed in through the app's own requests. */
final class Backend {
    static BackendServer server;

    private Backend() {
    }

    /** Starts the stand-in once, with no attempts yet, and keeps user 101 signed in as the sign-in screens store the session. */
    static BackendServer signIn() throws Exception {
        if (server == null) server = BackendServer.start();
        server.backend.list("attempts").asList().clear();
        ApiService api = RestClient.getApiService();
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        String otp = server.backend.otpFor("9876543210");
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(
                new CommonParams.Builder().add("9876543210", "mobile").add(otp, "otp").build().getMap()).execute().body());
        return server;
    }

    /** Records that user 101 attempted quiz [quizId] with [incorrect] wrong answers. */
    static void attempt(String quizId, int incorrect) {
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", "101");
        attempt.addProperty("quizId", quizId);
        attempt.addProperty("incorrect", incorrect);
        server.backend.list("attempts").add(attempt);
    }

    /** Runs the main looper until [done] holds (answers arrive there), for at most 5 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
