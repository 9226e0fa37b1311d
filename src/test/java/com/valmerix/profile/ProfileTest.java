/*
 * Tests another user's profile screen, NewCompProfileActivity, as user 101 viewing user 102, and
 * holds the helpers both profile test classes use. signIn starts one in-process BackendServer kept
 * in a static field, points the REST client at it and signs in by asking for an OTP and reading it
 * back from the backend. waitFor polls a condition while draining the main looper, click taps and
 * idles, and toggle adds time for the delayed view more or less switch. The view more test removes
 * the backend entries it adds in a finally block.
 */
package com.valmerix.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.activity.GroupChatActivity;
import com.valmerix.activity.NotificationHandlerActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.databinding.CompProfileBinding;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.NewCompProfileActivity;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import java.util.function.BooleanSupplier;

/** Another user's profile (user 102, seen by 101), opened from a profile link. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Static so the server starts once per JVM and its data outlives each test; EditProfileTest
     * reuses it.
     */
    static BackendServer server;

    @Before
    public void signIn() throws Exception {
        if (server == null) server = BackendServer.start();
        // The base URL is set before the API service is fetched below, so requests go to this
        // server.
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        ApiService api = RestClient.getApiService();
        // Requests an OTP, reads the code straight from the backend, then saves the verify
        // response as the app's session.
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        String otp = server.backend.otpFor("9876543210");
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(
                new CommonParams.Builder().add("9876543210", "mobile").add(otp, "otp").build().getMap()).execute().body());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so about 5
        // seconds of sleep before giving up; work posted by replies runs during each idle.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and an assert, so a condition still false fails the test instead of
        // returning quietly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static NewCompProfileActivity open(String userId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCompProfileActivity.class).putExtra("userId", userId);
        NewCompProfileActivity profile = Robolectric.buildActivity(NewCompProfileActivity.class, intent).setup().get();
        // Only user 102 has data to wait for; other ids return at once, as 999 does before its
        // error dialog appears.
        if (userId.equals("102")) waitFor(() -> profile.binding.tvCounts.length() > 0 && profile.getItemsAdapter().getItemCount() > 0);
        return profile;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view more / less tap: the loader, then 200 ms. */
    static void toggle(TextView view) {
        click(view);
        // 250 ms covers the 200 ms delay with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void profileLinkOpensProfileWithCountsCoursesAndUploads() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationHandlerActivity.class)
                .putExtra("url", "https://app.example/profile?userId=102");
        NotificationHandlerActivity handler = Robolectric.buildActivity(NotificationHandlerActivity.class, push).setup().get();
        // The notification handler turns the profile link into a NewCompProfileActivity intent,
        // keeping the link as sourceUrl.
        Intent opened = shadowOf(handler).getNextStartedActivity();
        assertEquals(NewCompProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://app.example/profile?userId=102", opened.getStringExtra("sourceUrl"));

        // The profile is built from the exact intent the handler started.
        NewCompProfileActivity profile = Robolectric.buildActivity(NewCompProfileActivity.class, opened).setup().get();
        waitFor(() -> profile.binding.tvName.length() > 0 && profile.getAllCourses().size() == 3 && profile.getRatedAdapter().getItemCount() == 2);
        assertEquals("Ravi Kumar", profile.binding.tvName.getText().toString());
        // The count of 2 courses covers only the user's own courses; the paid course of their
        // class appears in getAllCourses but not here.
        assertEquals("0 followers · 0 following · 2 courses", profile.binding.tvCounts.getText().toString());
        // Their two courses, then the paid course of their class.
        assertEquals("Plants and Animals", profile.getAllCourses().get(0).getTitle());
        assertEquals("Decimals", profile.getAllCourses().get(2).getTitle());
        assertEquals(2, profile.getItemsAdapter().getItemCount());

        // A rated document opens in the document viewer.
        profile.binding.rvRated.measure(0, 0);
        profile.binding.rvRated.layout(0, 0, 400, 800);
        click(profile.binding.rvRated.getChildAt(0));
        Intent content = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.valmerix.contentLearn.DocViewerActivity", content.getComponent().getClassName());
        // 301 is the content id of the first rated item in the backend data.
        assertEquals(301L, content.getLongExtra("conId", 0));
    }

    @Test
    public void viewMoreAndLessOfCoursesAndRatedContents() throws Exception {
        JsonArray courses = server.backend.list("courses");
        JsonArray ratings = server.backend.list("ratings");
        // Four copies of the first course, with ids 900 to 903 and creator 102, and four copies of
        // the first rating push both lists past their collapsed length.
        for (int i = 0; i < 4; i++) {
            JsonObject course = courses.get(0).getAsJsonObject().deepCopy();
            course.addProperty("courseId", "90" + i);
            course.addProperty("createdBy", "102");
            courses.add(course);
            JsonObject rating = ratings.get(0).getAsJsonObject().deepCopy();
            ratings.add(rating);
        }
        try {
            NewCompProfileActivity profile = open("102");
            waitFor(() -> profile.getCoursesAdapter().getCurrentList().size() == 7 && profile.getRatedAdapter().getCurrentList().size() == 5
                    && profile.getRated5StarList().size() == 6);
            CompProfileBinding b = profile.binding;
            // Collapsed, the course list shows 5 of its 7 entries and the view more link is
            // visible.
            assertEquals(5, profile.getCoursesAdapter().getItemCount());
            assertEquals(View.VISIBLE, b.tvViewMoreCourses.getVisibility());
            toggle(b.tvViewMoreCourses);
            assertEquals(7, profile.getCoursesAdapter().getItemCount());
            assertEquals("View less", b.tvViewMoreCourses.getText().toString());
            toggle(b.tvViewMoreCourses);
            assertEquals(5, profile.getCoursesAdapter().getItemCount());
            assertEquals("View more", b.tvViewMoreCourses.getText().toString());

            // Rated contents collapse to 5 and expand to 6, the size of the 5-star list; the count
            // changes only after a delay, so it is awaited.
            assertEquals(5, profile.getRatedAdapter().getItemCount());
            toggle(b.tvViewMoreRated);
            waitFor(() -> profile.getRatedAdapter().getItemCount() == 6);
            assertEquals("View less", b.tvViewMoreRated.getText().toString());
            toggle(b.tvViewMoreRated);
            waitFor(() -> profile.getRatedAdapter().getItemCount() == 5);
            assertEquals("View more", b.tvViewMoreRated.getText().toString());
        } finally {
            // Removes the eight added entries even when an assert fails, so other tests see the
            // original lists.
            for (int i = 0; i < 4; i++) {
                courses.remove(courses.size() - 1);
                ratings.remove(ratings.size() - 1);
            }
        }
    }

    @Test
    public void followAndUnfollow() throws Exception {
        NewCompProfileActivity profile = open("102");
        // The same button follows and unfollows; the count and label change only after the backend
        // answers.
        click(profile.binding.btnFollow);
        waitFor(() -> profile.binding.tvCounts.getText().toString().startsWith("1 followers"));
        assertEquals("Unfollow", profile.binding.btnFollow.getText().toString());
        assertEquals("102", server.backend.list("follows").get(0).getAsJsonObject().get("followeeId").getAsString());

        click(profile.binding.btnFollow);
        waitFor(() -> profile.binding.tvCounts.getText().toString().startsWith("0 followers"));
        assertEquals("Follow", profile.binding.btnFollow.getText().toString());
    }

    @Test
    public void blockEndsFollowAndUnblockAllowsItAgain() throws Exception {
        NewCompProfileActivity profile = open("102");
        click(profile.binding.btnFollow);
        waitFor(() -> profile.binding.btnFollow.getText().toString().equals("Unfollow"));

        // Blocking hides the follow button and ends the follow, dropping the count to 0.
        click(profile.binding.btnBlock);
        waitFor(() -> profile.binding.btnBlock.getText().toString().equals("Unblock"));
        assertEquals(View.GONE, profile.binding.btnFollow.getVisibility());
        assertTrue(profile.binding.tvCounts.getText().toString().startsWith("0 followers"));
        // A blocked user cannot be followed.
        String token = new UserCacheManager(profile).getToken();
        // A follow request sent straight to the backend with the same token is refused with HTTP
        // 403 while the block lasts.
        assertEquals(403, new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "FollowUnFollow").post(new FormBody.Builder()
                .add("apiKey", "YOUR_API_KEY").add("token", token).add("PeopleUserId", "102").build()).build()).execute().code());

        // Unblocking shows the follow button again, in the not-followed state.
        click(profile.binding.btnBlock);
        waitFor(() -> profile.binding.btnBlock.getText().toString().equals("Block"));
        assertEquals(View.VISIBLE, profile.binding.btnFollow.getVisibility());
        assertEquals("Follow", profile.binding.btnFollow.getText().toString());
    }

    @Test
    public void inviteSharesTheCouponTheAnswerCarries() throws Exception {
        NewCompProfileActivity profile = open("102");
        // Removing the stored code makes the first invite take it from the backend answer and
        // store it.
        PreferenceManager.getDefaultSharedPreferences(profile).edit().remove("user_coupon_code").commit();
        click(profile.binding.btnInvite);
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        // The share goes through a chooser, so the real share intent is its EXTRA_INTENT.
        Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=ASHA101"));
        assertEquals("ASHA101", profile.defaultSharedPref.getString("user_coupon_code", ""));

        // The stored code is shared at once the next time.
        click(profile.binding.btnInvite);
        Intent again = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(again.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=ASHA101"));
    }

    @Test
    public void reportNeedsAComment() throws Exception {
        NewCompProfileActivity profile = open("102");
        click(profile.binding.btnReport);
        // getAppCompatHelper returns the report dialog; submitting it without a comment keeps it
        // open.
        Dialog dialog = profile.getAppCompatHelper();
        click(dialog.findViewById(R.id.btnSubmit));
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.commentEditText)).setText("  Posts spam  ");
        click(dialog.findViewById(R.id.btnSubmit));
        assertFalse(dialog.isShowing());
        waitFor(() -> server.backend.list("reports").size() > 0);
        JsonObject report = server.backend.list("reports").get(0).getAsJsonObject();
        // Surrounding spaces are trimmed before the report is sent.
        assertEquals("Posts spam", report.get("comment").getAsString());
        assertEquals("102", report.get("reportedUserId").getAsString());
    }

    @Test
    public void aProfileThatCannotBeShownClosesWithItsDialog() throws Exception {
        // User 999 cannot be shown, so the screen shows a dialog whose positive button finishes
        // the activity.
        NewCompProfileActivity profile = open("999");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btnDialogPositive));
        click(dialog.findViewById(R.id.btnDialogPositive));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void studyGroupLinkIsShared() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.chat";
        sharer.activityInfo.name = "Share";
        // Registers an app for plain-text ACTION_SEND so the share chooser has a target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, sharer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("groupId", "7").putExtra("groupName", "Maths club");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        // shareLink is called directly; the text joins the group name with a link built from
        // groupId 7.
        chat.shareLink();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent shared = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Maths club Study Group link: https://app.example/share/7", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
