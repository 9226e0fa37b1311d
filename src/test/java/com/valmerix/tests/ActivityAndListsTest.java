/*
 * Opens the app's test, analysis, activity and saved-list screens under Robolectric as a signed-in
 * user, seeding attempts and lists through Backend and waiting on conditions with Backend.waitFor.
 * Each test seeds either the backend's lists or a local content provider, then builds an activity
 * with the extras the app sends. It waits for the views to fill, lays out lists so their rows
 * exist, clicks the rows and checks the intents they start. BaseFragActivity serves the analysis,
 * results and activity tabs, reached by switching its view pager page. Offline behaviour is
 * checked by removing the active network and opening the same screen again.
 */
package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.activity.MySavedListActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.constant.AppConstants;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.ui.fragments.BaseFragActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** Unattempted tests, my activity, the analysis and the saved list, each as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAndListsTest {
    /**
     * Runs before every test, so each screen opens with a session.
     */
    @Before
    public void signIn() throws Exception {
        Backend.signIn();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and layout gives a 1000 by 2000 box; without a
     * layout pass a RecyclerView has no child views and getChildAt returns null.
     */
    private static void layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1000, 2000);
    }

    @Test
    public void unattemptedTestsOfTheCategoryOpenTheirInstructions() throws Exception {
        // Quiz 401 is attempted first, and the category's list then holds a single row, for quiz
        // 402.
        Backend.attempt("401", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnAttemptedTestActivity.class)
                .putExtra("catId", "11").putExtra("catName", "Class 5");
        UnAttemptedTestActivity activity = Robolectric.buildActivity(UnAttemptedTestActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter is awaited before layout, because the list loads asynchronously.
        Backend.waitFor(() -> list.getAdapter() != null);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row text joins the chapter and the quiz title with a middle dot.
        assertEquals("Decimals · Decimals quiz", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestInstructionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("402", next.getStringExtra("quizId"));
        activity.findViewById(R.id.tvJoin).performClick();
        // tvJoin opens the course list with show_all_courses set.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("show_all_courses", false));
    }

    @Test
    public void analysisCountsTheLearningMinutesAndTheAttemptedTests() throws Exception {
        Backend.attempt("403", 0);
        ContentValues row = new ContentValues();
        // Today's date in the app's display format, so the 25 minutes fall within the last 7 days
        // that the analysis sums.
        row.put(StreakContract.DailyStreaks.COLUMN_DATE, AppConstants.displayDateFormat.format(new Date()));
        row.put(StreakContract.DailyStreaks.COLUMN_DURATION, 25);
        row.put(StreakContract.DailyStreaks.COLUMN_STREAK_COUNT, 1);
        row.put(StreakContract.DailyStreaks.COLUMN_LONGEST_STREAK, 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(StreakContract.DailyStreaks.CONTENT_URI, row);
        BaseFragActivity activity = Robolectric.buildActivity(BaseFragActivity.class).setup().get();
        // Waits until the tests count text is filled, which marks the analysis as loaded.
        Backend.waitFor(() -> activity.findViewById(R.id.tvTestsCount) != null
                && ((TextView) activity.findViewById(R.id.tvTestsCount)).length() > 0);
        assertEquals("25 minutes of learning in the last 7 days", ((TextView) activity.findViewById(R.id.tvMinutes)).getText().toString());
        // Only quiz 403 was attempted, so the count is 1.
        assertEquals("1 tests attempted", ((TextView) activity.findViewById(R.id.tvTestsCount)).getText().toString());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** My analysis, on its Results tab once the tab's list has its adapter. */
    private static BaseFragActivity openResults() throws Exception {
        BaseFragActivity analysis = Robolectric.buildActivity(BaseFragActivity.class).setup().get();
        // Passing false for smooth scroll switches the page at once, so the results tab's list is
        // created before the wait.
        analysis.getBinding().viewPager.setCurrentItem(1, false);
        Backend.waitFor(() -> analysis.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) analysis.findViewById(R.id.recyclerView)).getAdapter() != null);
        return analysis;
    }

    @Test
    public void resultsAreKeptAndShownOffline() throws Exception {
        Backend.attempt("402", 1);
        BaseFragActivity online = openResults();
        assertEquals(1, ((RecyclerView) online.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection, so this second open must show the
        // results kept from the first.
        shadowOf(cm).setActiveNetworkInfo(null);
        BaseFragActivity offline = openResults();
        RecyclerView rows = offline.findViewById(R.id.recyclerView);
        layout(rows);
        assertEquals("Decimals quiz", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        // The kept row still carries its quiz id into the next screen.
        assertEquals("402", shadowOf(offline).getNextStartedActivity().getStringExtra("quizId"));
    }

    @Test
    public void aResultOpensWithTheCountsOfItsAttempt() throws Exception {
        Backend.attempt("402", 1);
        // The stored attempt object is edited in place, so the result screen's request returns the
        // new counts.
        JsonObject attempt = Backend.server.backend.list("attempts").get(0).getAsJsonObject();
        attempt.addProperty("correct", 2);
        attempt.addProperty("notAttempted", 1);
        BaseFragActivity analysis = openResults();
        RecyclerView rows = analysis.findViewById(R.id.recyclerView);
        layout(rows);
        rows.getChildAt(0).performClick();
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, shadowOf(analysis).getNextStartedActivity()).setup().get();
        String counts = "Correct: 2 · Incorrect: 1 · Not attempted: 1";
        // The score line is filled asynchronously, so it is awaited before the assertion.
        Backend.waitFor(() -> counts.equals(((TextView) result.findViewById(R.id.tvScore)).getText().toString()));
        assertEquals(counts, ((TextView) result.findViewById(R.id.tvScore)).getText().toString());
    }

    @Test
    public void myActivityListsTheQuestionsTheUserPosted() throws Exception {
        JsonObject post = new JsonObject();
        // The post is added straight to the backend's posts list with a userId and text, and the
        // activity tab must list it.
        post.addProperty("userId", "101");
        post.addProperty("Post", "How do I add fractions?");
        Backend.server.backend.list("posts").add(post);
        BaseFragActivity activity = Robolectric.buildActivity(BaseFragActivity.class).setup().get();
        // Page 2 is the activity tab.
        activity.getBinding().viewPager.setCurrentItem(2, false);
        // The adapter can exist before rows arrive, so the wait is on a non-zero item count.
        Backend.waitFor(() -> activity.findViewById(R.id.rvActivity) != null
                && ((RecyclerView) activity.findViewById(R.id.rvActivity)).getAdapter().getItemCount() > 0);
        RecyclerView rows = activity.findViewById(R.id.rvActivity);
        layout(rows);
        assertEquals("How do I add fractions?", ((TextView) rows.getChildAt(0)).getText().toString());
        // With this single post, load more stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tvLoadMore).getVisibility());
    }

    @Test
    public void savedQuestionLeadsToTheSavedListWithItsIncorrectBadge() throws Exception {
        Backend.attempt("402", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("questionId", "q77");
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        // Saving is asynchronous; the test waits for isSaved to become true, after which the saved
        // banner shows.
        question.savedIcon.performClick();
        Backend.waitFor(() -> question.isSaved);
        assertEquals(View.VISIBLE, question.savedLayout.getVisibility());
        boolean stored = false;
        // The backend's saved list must hold an entry whose contentId is q77.
        for (JsonElement s : Backend.server.backend.list("savedList")) {
            stored |= "q77".equals(s.getAsJsonObject().get("contentId").getAsString());
        }
        assertTrue(stored);

        question.findViewById(R.id.tvViewSaved).performClick();
        // The saved list is started from the application context, hence the NEW_TASK flag and
        // reading the application's shadow rather than the activity's.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MySavedListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MySavedListActivity saved = Robolectric.buildActivity(MySavedListActivity.class, list).setup().get();
        // The incorrect badge shows once the list loads, given the attempt recorded above.
        Backend.waitFor(() -> saved.getBinding().incorrectCountView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, saved.getBinding().incorrectCountView.getVisibility());
        saved.getBinding().tvExplore.performClick();
        Intent explore = shadowOf(saved).getNextStartedActivity();
        assertEquals(com.valmerix.activity.JoinNewCourseActivity.class.getName(), explore.getComponent().getClassName());
        // Explore opens the course list with all courses shown.
        assertTrue(explore.getBooleanExtra("show_all_courses", false));
    }

    @Test
    public void questionSharePopupSharesTheQuestion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("questionId", "q78").putExtra("link", "https://app.example/q/78");
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        question.findViewById(R.id.tvShare).performClick();
        question.shareDialog.findViewById(R.id.tvShareQuestion).performClick();
        Intent chooser = shadowOf(question).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and its text ends with the question
        // id and the link.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("q78 https://app.example/q/78"));
        // Sharing also dismisses the popup.
        assertFalse(question.shareDialog.isShowing());
    }
}
