package com.valmerix.learn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.valmerix.backend.BackendServer;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.home.HomeActivity;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The Learn tab tests' backend, user 101 signed in through the app's requests, and the tab as HomeActivity hosts it. */
final class LearnSession {
    static BackendServer server;

    private LearnSession() {
    }

    static void signIn() throws Exception {
        if (server == null) server = BackendServer.start();
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        ApiService api = RestClient.getApiService();
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        String otp = server.backend.otpFor("9876543210");
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(
                new CommonParams.Builder().add("9876543210", "mobile").add(otp, "otp").build().getMap()).execute().body());
    }

    /** Starts the home screen and waits for its Learn tab to show the enrolled courses. */
    static LearnFragmentNew open() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LearnFragmentNew[] learn = new LearnFragmentNew[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof LearnFragmentNew) learn[0] = (LearnFragmentNew) f;
            }
            return learn[0] != null && learn[0].getChecklistAdapter() != null;
        });
        return learn[0];
    }

    /** Runs what the main looper has due, letting 100 ms pass (the tab posts its category switch 120 ms later). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (answers arrive from the server's thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }
}
