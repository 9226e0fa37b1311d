/*
 * Runs the forum flow against a BackendServer that is started once for the class and shared by
 * every test. Each test signs in by OTP, seeds one question for user 101, opens My activity on
 * page 2 of BaseFragActivity and taps the question to open ForumActivity1. Asking the AI and
 * writing an answer both go through startActivityForResult, so the tests read the started intent,
 * build the next screen from it and feed its result back with receiveResult. RecyclerView rows
 * exist only after measure and layout, which the layout helper forces before any row is read.
 */
package com.valmerix.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.activity.AskValmerixAi;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.backend.BackendServer;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.fragments.BaseFragActivity;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The forum: a posted question opens its page, which asks the AI, lists its answers and takes new ones. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    private static BackendServer server;

    @Before
    public void signIn() throws Exception {
        // The server stays up between tests, so posts and answers from earlier tests remain until
        // they are cleared.
        if (server == null) server = BackendServer.start();
        ApiService api = RestClient.getApiService();
        // The OTP the backend generated is read straight from it and then verified, and the
        // returned user is saved as the app's sign-in would save it.
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        String otp = server.backend.otpFor("9876543210");
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(
                new CommonParams.Builder().add("9876543210", "mobile").add(otp, "otp").build().getMap()).execute().body());
    }

    private static void layout(View view) {
        // Measuring with 0 specs (unspecified) and laying out at 1000 by 2000 makes the
        // RecyclerView create its row views; without this, getChildAt returns null.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 2000);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 3000 rounds of idling the looper and sleeping 10 ms, about 30 seconds; the final
        // assert turns a timeout into a failure here rather than a later null.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** My activity (page 2 of BaseFragActivity) with the user's one question, once it is listed. */
    private static ActivityController<BaseFragActivity> myActivity() throws InterruptedException {
        // Clearing the posts first leaves exactly one question, so row 0 is always that question.
        server.backend.list("posts").asList().clear();
        JsonObject post = new JsonObject();
        post.addProperty("userId", "101");
        post.addProperty("Post", "What is a fraction");
        post.addProperty("Tags", "Maths");
        // ChatForumCategoryId 12 is the value the forum later passes on as chat_group_id.
        post.addProperty("ChatForumCategoryId", "12");
        server.backend.list("posts").add(post);
        ActivityController<BaseFragActivity> home = Robolectric.buildActivity(BaseFragActivity.class).setup();
        // Page 2 is chosen without smooth scrolling; its list view exists only once that page is
        // created, hence the null check in waitForQuestion.
        home.get().getBinding().viewPager.setCurrentItem(2, false);
        waitForQuestion(home.get());
        return home;
    }

    private static void waitForQuestion(BaseFragActivity home) throws InterruptedException {
        waitFor(() -> home.findViewById(R.id.rvActivity) != null
                && ((RecyclerView) home.findViewById(R.id.rvActivity)).getAdapter().getItemCount() > 0);
    }

    /** Taps My activity's question, which opens its forum page. */
    private static ForumActivity1 openQuestion(BaseFragActivity home) {
        RecyclerView rows = home.findViewById(R.id.rvActivity);
        layout(rows);
        rows.getChildAt(0).performClick();
        // The tap must start ForumActivity1, and that intent carries the question into the new
        // screen.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ForumActivity1.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ForumActivity1.class, opened).setup().get();
    }

    private static String lastAnswer(ForumActivity1 forum) {
        RecyclerView rows = forum.getBinding().rvAnswers;
        layout(rows);
        // Reads the last row, where a newly added answer is appended.
        return ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tvAnswer)).getText().toString();
    }

    @Test
    public void aPostedQuestionOpensItsForumWhichAsksTheAi() throws Exception {
        ForumActivity1 forum = openQuestion(myActivity().get());
        assertEquals("Maths", forum.getBinding().tvChatName.getText().toString());
        forum.getBinding().askAiButton.performClick();
        ShadowActivity.IntentForResult ask = shadowOf(forum).getNextStartedActivityForResult();
        assertEquals(AskValmerixAi.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals("12", ask.intent.getStringExtra("chat_group_id"));
        assertEquals("What is a fraction", ask.intent.getStringExtra("question"));
        // The seeded post has no id field, so quesId arrives empty.
        assertEquals("", ask.intent.getStringExtra("quesId"));

        // The AI screen's "ask question" (result_key false) goes on to the answer form.
        shadowOf(forum).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra("result_key", false));
        assertEquals(AnswerQuestionActivity.class.getName(),
                shadowOf(forum).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anAnswerSentIsListedOnTheForumAndWhenTheQuestionIsOpenedAgain() throws Exception {
        ActivityController<BaseFragActivity> home = myActivity();
        ForumActivity1 forum = openQuestion(home.get());
        forum.getBinding().answerButton.performClick();
        ShadowActivity.IntentForResult form = shadowOf(forum).getNextStartedActivityForResult();
        AnswerQuestionActivity answer = Robolectric.buildActivity(AnswerQuestionActivity.class, form.intent).setup().get();
        // Text of only spaces counts as empty: the toast shows and the form stays open.
        answer.binding.etAnswer.setText("  ");
        answer.binding.btnSubmit.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.forum_answer_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
        answer.binding.etAnswer.setText("A part of a whole");
        answer.binding.btnSubmit.performClick();
        // The form finishes only after the server accepts the answer, so the test waits for that.
        waitFor(answer::isFinishing);
        // The form's result intent is handed back to the forum by hand, and the forum then appends
        // the answer.
        shadowOf(forum).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(answer).getResultIntent());
        assertEquals("A part of a whole", lastAnswer(forum));

        // Back on My activity, the question opens again with the answer, kept by the backend.
        home.pause().stop().restart().resume();
        // The restart reloads My activity from the backend, so the question must be listed again
        // before it is tapped.
        waitForQuestion(home.get());
        assertEquals("A part of a whole", lastAnswer(openQuestion(home.get())));
    }

    @Test
    public void theStoredAnswerIsListedAndARowRepliesThroughTheAnswerButton() {
        // Opened with only the question and answer extras, the forum lists the stored answer
        // without reaching the backend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumActivity1.class)
                .putExtra("question", "What is a fraction").putExtra("answer", "A part of a whole");
        ForumActivity1 forum = Robolectric.buildActivity(ForumActivity1.class, intent).setup().get();
        RecyclerView rows = forum.getBinding().rvAnswers;
        layout(rows);
        assertEquals("A part of a whole", ((TextView) rows.getChildAt(0).findViewById(R.id.tvAnswer)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tvReply).performClick();
        // Reply starts the answer form with a plain start, not a start for a result.
        Intent form = shadowOf(forum).getNextStartedActivity();
        assertEquals(AnswerQuestionActivity.class.getName(), form.getComponent().getClassName());

        AnswerQuestionActivity answer = Robolectric.buildActivity(AnswerQuestionActivity.class, form).setup().get();
        assertEquals("What is a fraction", answer.binding.tvQuestion.getText().toString());
        // Close finishes the form.
        answer.binding.tvClose.performClick();
        assertTrue(answer.isFinishing());
    }
}
