package com.valmerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

/**
 * The start command (see README): starts the backend's stand-in (stubs/server) on 127.0.0.1 and
 * points the app's base-URL setting at it, runs the app from its launcher under Robolectric, follows each
 * activity that a screen starts, prints each screen's visible text and saves a screenshot of it
 * in target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.out.println("== Backend stand-in at " + server.baseUrl());
        if (Boolean.getBoolean("valmerix.start.signedIn")) signIn(server);
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; next != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            View root = activity.getWindow().getDecorView();
            System.out.println("== Screen " + n + ": " + type.getSimpleName());
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.print(text);
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            if (screenshot(root, png)) System.out.println("   (screenshot: " + png + ")");
            next = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    /** Signs the seed's first user in through the app's own requests, as the sign-in screens keep the session. */
    private static void signIn(BackendServer server) throws Exception {
        ApiService api = RestClient.getApiService();
        HashMap<String, String> phone = new CommonParams.Builder().add("9876543210", "mobile").build().getMap();
        api.sendOtp(phone).execute();
        phone.put("otp", server.backend.otpFor("9876543210"));
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(phone).execute().body());
        System.out.println("== Signed in as " + phone.get("mobile"));
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) out.append("   ").append(t.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    private static boolean screenshot(View root, File file) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
