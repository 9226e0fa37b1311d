/*
 * Drives the Ask AI activity under Robolectric against a local backend. Each test first signs in
 * user 101 through the app's OTP requests, then opens the screen with or without a question. It
 * then checks views, toasts, the clipboard, result intents, started activities and stored
 * preferences. The screen's requests run off the main thread, so tests poll with waitFor, which
 * runs main-looper work between short sleeps until the backend or the views show the change. The
 * backend is started once and kept in a static field for later tests.
 */
package com.valmerix.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.valmerix.activity.AskValmerixAi;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.PracticeReviseActivity;
import com.valmerix.activity.QuizTestActivity;
import com.valmerix.activity.ValmerixQueryAi;
import com.valmerix.activity.root_css;
import com.valmerix.backend.BackendServer;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The Ask AI screen: asking, a stored solution, copying, leaving, the follow-ups and the priced courses. */
@RunWith(RobolectricTestRunner.class)
public class AskAiTest {
    /**
     * Started on the first sign-in and reused by later tests; its backend records are read
     * directly to check what the screen posted.
     */
    private static BackendServer server;

    /** User 101 signed in through the app's own requests, as the sign-in screens store the session. */
    @Before
    public void signIn() throws Exception {
        if (server == null) server = BackendServer.start();
        ApiService api = RestClient.getApiService();
        // Requesting an OTP first makes the backend issue one, which otpFor then reads back so
        // verifyOtp can be sent with the matching code.
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        String otp = server.backend.otpFor("9876543210");
        // The verify response body is cached as the user, so the activity finds a signed-in
        // session; CommonParams.Builder.add takes the value before the key.
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(
                new CommonParams.Builder().add("9876543210", "mobile").add(otp, "otp").build().getMap()).execute().body());
    }

    /**
     * Builds the activity and runs setup, which takes it through create, start and resume, with a
     * chat group, chat name, question and quiz and question ids. Empty ids send a plain question,
     * while both ids ask for a stored solution, as the tests below show.
     */
    private static AskValmerixAi open(String question, String quizId, String quesId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskValmerixAi.class)
                .putExtra("chat_group_id", "12").putExtra("chat_name", "Maths").putExtra("question", question)
                .putExtra("quizId", quizId).putExtra("quesId", quesId);
        return Robolectric.buildActivity(AskValmerixAi.class, intent).setup().get();
    }

    /** Opened without extras: the default question and chat group, and no request. */
    private static AskValmerixAi open() {
        return Robolectric.buildActivity(AskValmerixAi.class).setup().get();
    }

    /**
     * Polls up to 500 rounds, each running pending main-looper work and sleeping 10 ms, so it
     * gives up after about five seconds of sleep. On timeout it returns quietly and leaves the
     * next assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * True when any event with that name has been logged through the analytics instance of this
     * context.
     */
    private static boolean logged(Context context, String event) {
        return FirebaseAnalytics.getInstance(context).getLoggedEvents().stream().anyMatch(e -> e.name.equals(event));
    }

    @Test
    public void aQuestionIsPostedToTheForumWhileTheLoaderStepsOn() throws Exception {
        // The new post is read at index before, so this counts on the backend appending posts to
        // the end of its list.
        int before = server.backend.list("posts").size();
        AskValmerixAi activity = open("What is a fraction", "", "");
        // The shown question gains a question mark, while the posted text below keeps the question
        // as passed in.
        assertEquals("What is a fraction?", activity.binding.tvQuesText.getText().toString());
        assertTrue(logged(activity, "AskAI_chatScr_view"));
        waitFor(() -> server.backend.list("posts").size() > before);
        JsonObject post = server.backend.list("posts").get(before).getAsJsonObject();
        assertEquals("What is a fraction", post.get("Post").getAsString());
        assertEquals("Maths", post.get("Tags").getAsString());
        assertEquals("12", post.get("ChatForumCategoryId").getAsString());
        assertEquals("101", post.get("userId").getAsString());
        // Advancing the looper clock by 11 s runs the loader's timed steps, after which its text
        // shows the writing stage and no error toast has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11000));
        assertEquals("Writing your answer", activity.binding.tvLoaderText.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aStoredSolutionIsShownWithItsCitationAndAnUnknownQuizKeepsTheLoader() throws Exception {
        AskValmerixAi activity = open("Add 1/2 and 1/4", "401", "7");
        assertEquals("Add 1/2 and 1/4", activity.binding.tvQuesText.getText().toString());
        // The loader goes GONE once the solution arrives, which marks the end of the request.
        waitFor(() -> activity.binding.loaderAnimation.getVisibility() == View.GONE);
        // The answer view is a WebView; the HTML last given to loadDataWithBaseURL starts with a
        // style block and carries the quiz record as JSON.
        String shown = shadowOf(activity.binding.tvAnsText).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.startsWith("<style>"));
        assertTrue(shown.contains("\"test\":\"Fractions quiz\""));
        assertTrue(shown.endsWith(" [stand-in]"));

        // Quiz 999 has no stored solution: the failure shows a toast and the loader stays visible.
        AskValmerixAi unknown = open("Add 1/2 and 1/4", "999", "7");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Some thing went!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, unknown.binding.loaderAnimation.getVisibility());
    }

    @Test
    public void longPressOnTheAnswerCopiesIt() {
        AskValmerixAi activity = open();
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(activity.binding.tvAnswerText.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.binding.tvAnswerText.getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Answer copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingReportsWhetherToAskANewQuestion() {
        // A fresh activity is opened for each view, since a finished one can't take another click.
        for (int id : new int[]{com.valmerix.R.id.ivBackButton, com.valmerix.R.id.tvAskQues, com.valmerix.R.id.closeAi}) {
            AskValmerixAi activity = open();
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The default false makes this pass only when result_key is present and true.
            assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result_key", false));
        }
        AskValmerixAi activity = open();
        activity.binding.askQuestion.performClick();
        assertTrue(activity.isFinishing());
        // Reading with default true proves askQuestion stores result_key as false rather than
        // leaving it out.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("result_key", true));
        assertTrue(logged(activity, "AskAI_chatScr_ask_ques"));
    }

    @Test
    public void followUpsOpenTheChatGroupTheContentAndATest() {
        AskValmerixAi activity = open();
        // Opened without extras, the share action still opens the query screen for chat group 48.
        activity.binding.tvShareAi.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ValmerixQueryAi.class.getName(), share.getComponent().getClassName());
        assertEquals("48", share.getStringExtra("SelectedChatGrp"));
        // Both views start the content screen for a result; getNextStartedActivityForResult
        // removes each intent from the queue, so each pass reads the intent of its own click.
        for (View view : new View[]{activity.binding.exploreCourse, activity.binding.viewDoc}) {
            view.performClick();
            Intent content = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(root_css.class.getName(), content.getComponent().getClassName());
            assertEquals("my_content", content.getStringExtra("target"));
            assertTrue(content.getBooleanExtra("fromAskValmeRix", false));
        }
        activity.binding.attemptTest.performClick();
        Intent test = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(QuizTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("3970", test.getStringExtra("courseId"));
        assertEquals("AskAi", test.getStringExtra("From"));
    }

    @Test
    public void onlyPricedEnrolledCoursesAreListedAndATapOpensTheirPractice() {
        // Of the two enrolled courses seeded here, the one priced 99 should be listed and the one
        // priced 0 left out.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("enrolled_course",
                "[{\"courseId\":\"201\",\"title\":\"Fractions\",\"price\":99},{\"courseId\":\"202\",\"title\":\"Free maths\",\"price\":0}]").apply();
        AskValmerixAi activity = open();
        RecyclerView list = activity.binding.rvCourses;
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out the list makes it create and bind its rows, since getChildAt
        // returns nothing before layout.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Five seconds of looper time lets the tap hint on the first row come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View hint = list.getChildAt(0).findViewById(com.valmerix.R.id.animationView);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The first tap opens practice for course 201 and stores the course title under
        // practiceReviseCourseName.
        list.getChildAt(0).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeReviseActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("201", practice.getStringExtra("courseId"));
        assertEquals("Fractions", PreferenceManager.getDefaultSharedPreferences(activity).getString("practiceReviseCourseName", ""));
        // A second tap starts nothing and brings the stored tap count to 2.
        list.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Runs any work the second tap left queued on the main looper before the hint is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap hint goes after the second tap, for good.
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("my_course_list_click_count", 0));

        // The all-courses view opens course joining with show_all_courses set to true.
        activity.binding.allCourses.performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinNewCourseActivity.class.getName(), join.getComponent().getClassName());
        assertTrue(join.getBooleanExtra("show_all_courses", false));
    }
}
