/*
 * Drives the sub-course screen against the local backend. Each test signs in through
 * CourseTestSession, opens the screen with the extras the chapters tab sends, and checks what the
 * screen lists, stores and starts. The open helper runs the main looper until a title shows or the
 * screen is finishing, so it returns ready both for a listed chapter and for one that hands off to
 * CourseActivity. The paid-retry test checks the test options twice in one run: first
 * unsubscribed, then after a subscribed user is saved and the view model's flag is set.
 */
package com.valmerix.course;

import static com.valmerix.course.CourseTestSession.server;
import static com.valmerix.course.CourseTestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.valmerix.Course.CourseActivity;
import com.valmerix.Course.SubCourseActivity;
import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sub-course page's jobs, opened as the chapters tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class SubCourseActivityTest {
    @Before
    public void setUp() throws Exception {
        // Signs in before each test and points the base URL setting at this class's server again,
        // since another test class may have started its own.
        CourseTestSession.signIn();
    }

    private static SubCourseActivity open(String courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCourseActivity.class)
                .putExtra("courseId", courseId).putExtra("baseCourseId", "200").putExtra("click_src", "Course Screen");
        SubCourseActivity activity = Robolectric.buildActivity(SubCourseActivity.class, intent).setup().get();
        // Chapter 200 finishes instead of being shown, so finishing also ends the wait.
        waitFor(() -> activity.binding.tvTitle.getText().length() > 0 || activity.isFinishing());
        return activity;
    }

    /** The options sheet of the chapter's test (202's second entry). */
    private static Dialog testOptions(SubCourseActivity activity) throws Exception {
        // Rows are bound only after the server answers, so the helper waits until position 1 has a
        // view holder before tapping it.
        waitFor(() -> activity.binding.rvContent.findViewHolderForAdapterPosition(1) != null);
        activity.binding.rvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aChapterListsItsEntriesRecordsTheVisitAndKeepsItAmongRecentCourses() throws Exception {
        SubCourseActivity activity = open("201");
        assertEquals("Fractions", activity.binding.tvTitle.getText().toString());
        assertEquals(3, activity.binding.rvContent.getAdapter().getItemCount());
        // The adapter's 3 rows and contentList's 2 entries are separate counts, and contentList
        // fills later, hence the wait.
        waitFor(() -> activity.contentList.size() == 2);
        // Recently opened courses are kept as a JSON array under courseId_list in the
        // DiscussOffline provider; after opening only 201 it holds exactly ["201"].
        Uri recent = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, "courseId_list");
        try (Cursor cursor = activity.getContentResolver().query(recent, new String[]{"list_data"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("[\"201\"]", cursor.getString(0));
        }
        // The visit is posted off the main thread, so the count is awaited first; asserting
        // exactly 1 then shows that one opening records one visit.
        waitFor(() -> visits("201") > 0);
        assertEquals(1, visits("201"));
    }

    private static int visits(String subCourseId) {
        int n = 0;
        // Entries without a subCourseId field are skipped, so other kinds of visit records are not
        // counted.
        for (JsonElement e : server.backend.list("visits")) {
            if (e.getAsJsonObject().has("subCourseId") && subCourseId.equals(e.getAsJsonObject().get("subCourseId").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void attemptingATestAgainIsPaidForUnlessSubscribed() throws Exception {
        SubCourseActivity activity = open("202");
        Dialog options = testOptions(activity);
        options.findViewById(R.id.tvContinue).performClick();
        // Continue with no choice made only raises a toast and starts nothing.
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());
        ((RadioButton) options.findViewById(R.id.radioAttemptAgain)).setChecked(true);
        options.findViewById(R.id.tvContinue).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), payment.getComponent().getClassName());
        // The payment screen gets the quiz as the id string qid=402.
        assertEquals("qid=402", payment.getStringExtra("id"));

        // The saved user has a subscription list with an infinite entry and keeps the current
        // token, so the session stays signed in.
        UserData subscriber = new com.google.gson.Gson().fromJson("{\"token\":\"" + CourseTestSession.token()
                + "\",\"userId\":101,\"subscriptions\":[{\"isInfinity\":true,\"endDate\":\"2999-01-01\"}]}", UserData.class);
        new UserCacheManager(activity).saveUserData(subscriber);
        // Both the stored user and the view model's isSubscribed flag are updated before the sheet
        // is opened again.
        activity.getViewModel().isSubscribed().setValue(true);
        options = testOptions(activity);
        ((RadioButton) options.findViewById(R.id.radioOption2)).setChecked(true);
        options.findViewById(R.id.tvContinue).performClick();
        // Once subscribed, the second option starts the test directly, with quizId 402 and
        // testType 3.
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("402", test.getStringExtra("quizId"));
        assertEquals(3, test.getIntExtra("testType", 0));
    }

    @Test
    public void aChapterWithChaptersOfItsOwnOpensOnTheCoursePage() throws Exception {
        SubCourseActivity activity = open("200");
        // Course 200 has chapters of its own, so the screen finishes at once and hands its id to
        // CourseActivity.
        assertTrue(activity.isFinishing());
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("200", course.getStringExtra("courseId"));
    }
}
