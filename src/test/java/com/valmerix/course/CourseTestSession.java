package com.valmerix.course;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valmerix.backend.BackendServer;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** The course tests' backend and signed-in user (101), as the app's sign-in stores it. */
final class CourseTestSession {
    static BackendServer server;

    private CourseTestSession() {
    }

    static void signIn() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        // Another test class may have pointed the app at its own server since.
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        ApiService api = RestClient.getApiService();
        api.sendOtp(fields("9876543210", "mobile")).execute();
        HashMap<String, String> otp = fields("9876543210", "mobile");
        otp.put("otp", server.backend.otpFor("9876543210"));
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(otp).execute().body());
    }

    static HashMap<String, String> fields(Object value, String key) {
        return new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(value, key)).getMap();
    }

    static String token() {
        return new UserCacheManager(RuntimeEnvironment.getApplication()).getToken();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive from the server's thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
