package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.valmerix.R;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.QuizQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** A test from its instructions to its result and score. */
@RunWith(RobolectricTestRunner.class)
public class TakeTestTest {
    @Before
    public void signIn() throws Exception {
        Backend.signIn();
    }

    private static int attemptsOf(String quizId) {
        int n = 0;
        for (JsonElement a : Backend.server.backend.list("attempts")) {
            if (quizId.equals(a.getAsJsonObject().get("quizId").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void startFromInstructionsOpensTheTestAtItsLinkAndKeepsTheAttempt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInstructionsActivity.class)
                .putExtra("quizId", "402").putExtra("courseId", "202").putExtra("quizName", "Decimals quiz");
        TestInstructionsActivity instructions = Robolectric.buildActivity(TestInstructionsActivity.class, intent).setup().get();
        Backend.waitFor(() -> instructions.getWebUrl() != null);
        assertEquals("https://app.example/share/402", instructions.prefs.getUrl());
        instructions.findViewById(R.id.tvStart).performClick();

        Intent started = shadowOf(instructions).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://app.example/share/402", started.getStringExtra("url"));
        assertTrue(instructions.isFinishing());

        int before = attemptsOf("402");
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started).setup().get();
        assertEquals("Decimals quiz", ((TextView) test.findViewById(R.id.tvTitle)).getText().toString());
        Backend.waitFor(() -> attemptsOf("402") > before);
        assertEquals(before + 1, attemptsOf("402"));
        assertEquals("https://app.example/share/402", shadowOf(test.getBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void cancellingTheSubmitQuestionRestoresTheButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("isFromPracticeTest", true);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        test.getBinding().btnSubmit.performClick();
        assertEquals(test.getString(R.string.submitting), test.getBinding().btnSubmit.getText().toString());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(test.getString(R.string.exit_test), test.getBinding().btnSubmit.getText().toString());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void submittingShowsTheScoreOfTheQuestionsAndTheSolutions() throws Exception {
        ArrayList<QuizQuestion> questions = new ArrayList<>();
        for (int status : new int[] {99, 55, 9}) {
            QuizQuestion q = new QuizQuestion();
            q.setAnswerStatus(status);
            questions.add(q);
        }
        Backend.attempt("401", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("quizId", "401").putExtra("courseId", "201").putExtra("quizName", "Fractions quiz")
                .putExtra("incorrectQuesList", questions);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        assertEquals(test.getString(R.string.submit_test), test.getBinding().btnSubmit.getText().toString());
        test.getBinding().btnSubmit.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(test.isFinishing());
        TestResultActivity activity = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        Backend.waitFor(() -> activity.findViewById(R.id.tvIncorrect) != null
                && activity.findViewById(R.id.tvIncorrect).getVisibility() == View.VISIBLE);
        TextView score = activity.findViewById(R.id.tvScore);
        assertNotNull(score);
        assertEquals("Correct: 1 · Incorrect: 1 · Not attempted: 1", score.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvIncorrect).getVisibility());
        assertEquals(2, activity.getBinding().tabLayout.getTabCount());

        // What next: the solutions page, or practising the incorrect answers (the test again, the result closed).
        activity.findViewById(R.id.tvOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionSecond).performClick();
        assertEquals(1, activity.getBinding().viewPager.getCurrentItem());
        activity.findViewById(R.id.tvOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionFirst).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isIncorrect", false));
        assertTrue(activity.isFinishing());
    }
}
