/*
 * Covers a course's test list with attempted and not-attempted filters, a course quiz that starts
 * its next test, the payment page for unattempted tests, and the recommended tests. Attempts are
 * written straight into the backend's attempts list with Backend.attempt, so each screen's state
 * comes from what the test recorded before or during the run. Screens load asynchronously, so each
 * check first runs the main looper with Backend.waitFor. The last test reopens its activity
 * through the lifecycle to show that the list is requested again on return.
 */
package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.QuizTestActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.activity.UnAttemptedTestStatusCallback;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.BundleIdItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.TestFragment;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A course's tests with their state, a course's quiz, and the unattempted tests' payment page. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
    @Before
    public void signIn() throws Exception {
        Backend.signIn();
    }

    @Test
    public void courseTestsShowWhetherEachIsAttempted() throws Exception {
        // The attempt is recorded before the fragment loads, so quiz 401 comes back marked as
        // attempted.
        Backend.attempt("401", 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putString("courseId", "201");
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its view and request exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Backend.waitFor(() -> fragment.getTestList().size() > 0);
        RecyclerView list = fragment.getBinding().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // A row shows the test name and its status on two lines.
        assertEquals("Fractions quiz\nAttempted", ((TextView) list.getChildAt(0)).getText().toString());
        // An attempted test opens its result, not the test, and passes its quiz id on.
        list.getChildAt(0).performClick();
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("401", result.getStringExtra("quizId"));
        // With 401 attempted, the not-attempted view is empty: the list is hidden and the empty
        // layout is shown.
        fragment.getBinding().notAttemptedFilter.performClick();
        Backend.waitFor(() -> fragment.getBinding().emptyLayout.container.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        fragment.getBinding().attemptedFilter.performClick();
        Backend.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertTrue(fragment.getBinding().attemptedFilter.isSelected());
        // The attempted view holds the one attempted test and marks its filter as selected.
        assertEquals(1, fragment.getTestAdapter().getItemCount());
    }

    @Test
    public void courseQuizStartsItsNextTestAndAnswersOk() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizTestActivity.class)
                .putExtra("courseId", "202").putExtra("CourseName", "Decimals");
        QuizTestActivity quiz = Robolectric.buildActivity(QuizTestActivity.class, intent).setup().get();
        quiz.findViewById(R.id.tvStart).performClick();
        // The quiz finishes only after the next-test request answers, so the test waits for
        // finishing.
        Backend.waitFor(quiz::isFinishing);
        Intent test = shadowOf(quiz).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("402", test.getStringExtra("quizId"));
        // The quiz returns RESULT_OK to its caller and starts test 402 for course 202.
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
    }

    @Test
    public void paidSeriesIsAddedToTheUserAndThePageCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnAttemptedTestActivity.class)
                .putExtra("catId", "11").putExtra("testId", "7");
        UnAttemptedTestActivity activity = Robolectric.buildActivity(UnAttemptedTestActivity.class, intent).setup().get();
        // The web view is made visible so that the later check can show the status callback hiding
        // it.
        activity.getBinding().webView.setVisibility(View.VISIBLE);
        // Page start shows the shared LoadingDialog and page finish hides it; the WebViewClient is
        // called directly through the shadow.
        shadowOf(activity.getBinding().webView).getWebViewClient().onPageStarted(activity.getBinding().webView, "https://pay.example", null);
        assertTrue(LoadingDialog.isShowing());
        shadowOf(activity.getBinding().webView).getWebViewClient().onPageFinished(activity.getBinding().webView, "https://pay.example");
        assertFalse(LoadingDialog.isShowing());

        // With both arguments true, the callback hides the web view and refreshes the user, whose
        // bundle ids then include 7, the number passed as testId.
        new UnAttemptedTestStatusCallback(activity).onStatus(true, true);
        UserCacheManager session = new UserCacheManager(activity);
        Backend.waitFor(() -> session.getUserData().getBundleIds() != null);
        assertEquals(View.GONE, activity.getBinding().webView.getVisibility());
        boolean added = false;
        // Every bundle id is checked, since the new bundle is not guaranteed to be first.
        for (BundleIdItem item : session.getUserData().getBundleIds()) added |= item.getBundleId() == 7;
        assertTrue(added);
    }

    @Test
    public void recommendedTestsAreAskedAgainOnReturnSoAnAttemptedOneLeaves() throws Exception {
        // The recommended page reads its category from the default preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("catId", "12").apply();
        ActivityController<RecommendedTestActivity> page = Robolectric.buildActivity(RecommendedTestActivity.class).setup();
        RecommendedTestActivity tests = page.get();
        // Two recommended tests come back for category 12 while nothing is attempted; the first
        // row opens quiz 401.
        Backend.waitFor(() -> tests.getShown().size() == 2);
        RecyclerView list = tests.binding.rvTests;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        assertEquals("401", shadowOf(tests).getNextStartedActivity().getStringExtra("quizId"));

        Backend.attempt("401", 1);
        // Recording an attempt and then cycling the activity through pause, stop, restart, start
        // and resume makes it ask again. Quiz 401 is then dropped, leaving only 402.
        page.pause().stop().restart().start().resume();
        Backend.waitFor(() -> tests.getShown().size() == 1);
        assertEquals("402", tests.getShown().get(0).getQuizId());
    }
}
