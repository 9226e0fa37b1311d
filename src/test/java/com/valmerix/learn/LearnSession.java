package com.valmerix.learn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmerix.datamodels.MobileUser;
import com.valmerix.datamodels.UserData;

import com.valmerix.adapter.LearnRowAdapter;
import com.valmerix.backend.BackendServer;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.home.HomeActivity;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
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
        resetUser();
        UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());
        cache.saveUser(new Gson().fromJson("{\"fullName\": \"Asha Verma\", \"email\": \"asha@example.com\", \"verified\": true}", MobileUser.class));
        cache.saveUserData(api.verifyOtp(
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
    /** Taps row [position] of [list] (its adapter takes the tap as the row's view would hand it on). */
    static void tapRow(RecyclerView list, int position) {
        ((LearnRowAdapter<?>) list.getAdapter()).onRowClick(position, new View(list.getContext()));
    }

    /** User 101 as the seed data has it: enrolled in Class 5 only, without a plan. */
    static void resetUser() {
        JsonObject user = server.backend.list("users").get(0).getAsJsonObject();
        JsonArray catIds = user.getAsJsonArray("catIds");
        while (catIds.size() > 1) catIds.remove(1);
        user.remove("subscriptions");
        user.remove("courses");
    }

    /** Gives user 101 a plan of Class 5 ending [days] from now (an infinity plan when [infinity]), here and on the backend. */
    static void subscribe(int days, boolean infinity) {
        JsonObject plan = new JsonObject();
        plan.addProperty("id", "9" + days);
        plan.addProperty("catId", "11");
        plan.addProperty("isInfinity", infinity);
        plan.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + days * 86400000L)));
        JsonArray plans = new JsonArray();
        plans.add(plan);
        JsonArray courses = new JsonArray();
        courses.add(server.backend.list("courses").get(0));
        JsonObject user = server.backend.list("users").get(0).getAsJsonObject();
        user.add("subscriptions", plans);
        user.add("courses", courses);
        UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());
        JsonObject cached = new Gson().toJsonTree(cache.getUserData()).getAsJsonObject();
        cached.add("subscriptions", plans);
        cached.add("courses", courses);
        cache.saveUserData(new Gson().fromJson(cached, UserData.class));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (answers arrive from the server's thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }
}
