package com.valmerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalvik.system.CloseGuard;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The start command (see README): starts the backend's stand-in (stubs/server) on 127.0.0.1 and points the
 * app's base-URL setting at it, runs the app from its launcher under Robolectric, signs in through the app's
 * own phone and OTP screens, then visits the home tabs and the main screens reachable from home by clicking.
 * Prints each screen's visible text and saves a screenshot of it in target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3");
    private final File dir = new File("target/screens");
    private int n;
    private Dialog lastDialog;

    @Test
    public void start() throws Exception {
        CloseGuard.setEnabled(false); // neither cursors left open nor each request is logged
        HTTP_LOG.setLevel(Level.WARNING);
        BackendServer server = BackendServer.start();
        System.out.println("== Backend stand-in at " + server.baseUrl());
        dir.mkdirs();
        Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Activity slider = open(await(() -> shadowOf(splash).getNextStartedActivity()));
        // Sign in as a user does: the phone number, then the OTP the backend sent to it.
        Activity phone = click(slider, slider.findViewById(R.id.btnOtp));
        ((TextView) phone.findViewById(R.id.etPhone)).setText("9876543210");
        Activity otp = click(phone, phone.findViewById(R.id.btnSendOtp));
        ((TextView) otp.findViewById(R.id.etOtp)).setText(server.backend.otpFor("9876543210"));
        Activity home = click(otp, otp.findViewById(R.id.btnVerify));

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tabs.getTabAt(i).view.performClick();
            show(home, "Home tab " + tabs.getTabAt(i).getText());
            if (i == 2) click(home, home.findViewById(R.id.editProfile));
        }
        // The Learn tab: a course and its contents, then a practice test from the getting-started steps.
        Activity course = click(home, row(home.findViewById(R.id.rvEnrolledCourses), 1));
        RecyclerView contents = course.findViewById(R.id.rvContent);
        for (int i = 0; i < contents.getAdapter().getItemCount(); i++) click(course, row(contents, i));
        Dialog practice = sheet(row(home.findViewById(R.id.rvGetStartedBlock), 1), "Practice a test");
        click(home, row(practice.findViewById(R.id.rvEnrolledCourses2), 0));
        // The toolbar's search and notifications, and the plans from the sidebar.
        click(home, home.findViewById(R.id.searchIcon));
        click(home, home.findViewById(R.id.notificationIcon));
        home.findViewById(R.id.navigation).performClick();
        show(home, "Home sidebar");
        click(home, home.findViewById(R.id.pricing));
        server.stop();
    }

    /** Starts the activity the intent names and shows it. */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        show(activity, type.getSimpleName());
        return activity;
    }

    /** Clicks the view as a user would and opens the screen that the click starts. */
    private Activity click(Activity from, View view) throws Exception {
        view.performClick();
        return open(await(() -> shadowOf(from).getNextStartedActivity()));
    }

    /** The view of the list's row, once the list shows it. */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        return await(() -> list.findViewHolderForAdapterPosition(position)).itemView;
    }

    /** Clicks the view and shows the sheet or dialog that it opens. */
    private Dialog sheet(View view, String name) throws Exception {
        view.performClick();
        settle();
        System.out.println("== Screen " + ++n + ": " + name);
        lastDialog = ShadowDialog.getLatestDialog();
        print(lastDialog.getWindow().getDecorView(), name);
        return lastDialog;
    }

    /** Lets the screen load (answers come from the server's thread), then prints its text and a dialog it shows. */
    private void show(Activity activity, String name) throws Exception {
        settle();
        System.out.println("== Screen " + ++n + ": " + name);
        print(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("   -- dialog:");
            print(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Draws the screen (which also ends a drawer's slide) into a screenshot, then prints its visible text. */
    private void print(View root, String name) {
        File png = new File(dir, n + "-" + name.replace(' ', '-') + ".png");
        boolean drawn = screenshot(root, png);
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.print(text);
        if (drawn) System.out.println("   (screenshot: " + png + ")");
    }

    /** Pumps the main looper until [next] gives a value. */
    private static <T> T await(Supplier<T> next) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = next.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("nothing came");
    }

    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown()) return;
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
