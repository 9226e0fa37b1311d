package com.valmerix.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.UserData;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** The backend's stand-in, a user signed in through the app's own requests, and waiting for answers. */
final class PaySupport {
    static BackendServer server;

    private PaySupport() {
    }

    /** Starts the stand-in once and signs in the seed user with this mobile number for this test. */
    static void signIn(String mobile) throws Exception {
        if (server == null || !RestClient.getBaseUrl().equals(server.baseUrl())) server = BackendServer.start();
        ApiService api = RestClient.getApiService();
        api.sendOtp(params("mobile", mobile)).execute();
        UserData user = api.verifyOtp(params("mobile", mobile, "otp", server.backend.otpFor(mobile))).execute().body();
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
    }

    /** The seed user with this mobile number, as the backend keeps it. */
    static com.google.gson.JsonObject user(String mobile) {
        for (com.google.gson.JsonElement user : server.backend.list("users")) {
            if (mobile.equals(user.getAsJsonObject().get("mobile").getAsString())) return user.getAsJsonObject();
        }
        throw new AssertionError("no user " + mobile);
    }

    static HashMap<String, String> params(String... keysAndValues) {
        CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
        for (int i = 0; i < keysAndValues.length; i += 2) builder.add(keysAndValues[i + 1], keysAndValues[i]);
        return new CommonParams(builder).getMap();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts, for a result, the screen named (its class or its action), and gives its intent. */
    static Intent awaitStartedForResult(Activity activity, String screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && (screen.equals(next.intent.getAction())
                    || next.intent.getComponent() != null && screen.equals(next.intent.getComponent().getClassName()))) found[0] = next.intent;
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (answers arrive from the server's thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
