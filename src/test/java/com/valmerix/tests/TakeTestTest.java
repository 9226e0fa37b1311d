/*
 * Follows a test from its instructions screen to its scored result and the practice-again runs
 * built from that result. TestActivity loads its questions asynchronously and records one attempt
 * on the backend when it loads. Answers are given by tapping radio buttons, and submitting needs
 * an AlertDialog confirmation before TestResultActivity starts and the test finishes. The helpers
 * share one pattern: wait on the main looper for data, lay the list out tall enough for every row
 * to be bound, and then act by adapter position. attemptsOf reads the backend's attempts list,
 * which Backend.signIn empties before each test, so counts start from what the test itself adds.
 */
package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.valmerix.R;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** A test from its instructions to its result and score. */
@RunWith(RobolectricTestRunner.class)
public class TakeTestTest {
    @Before
    public void signIn() throws Exception {
        Backend.signIn();
    }

    /**
     * Counts the backend's attempt records for one quiz; for example, one signIn followed by one
     * loaded test of 402 gives 1 for "402".
     */
    private static int attemptsOf(String quizId) {
        int n = 0;
        for (JsonElement a : Backend.server.backend.list("attempts")) {
            if (quizId.equals(a.getAsJsonObject().get("quizId").getAsString())) n++;
        }
        return n;
    }

    /** Lays the question list out whole once it holds [count] questions. */
    private static RecyclerView questions(TestActivity test, int count) throws Exception {
        RecyclerView list = test.getBinding().rvQuestions;
        Backend.waitFor(() -> list.getAdapter().getItemCount() == count);
        // waitFor returns silently after about five seconds, so this assert turns a load that
        // never completes into a test failure.
        assertEquals(count, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is made 4000 px tall so that all questions are bound.
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * option is the zero-based child index inside the question's RadioGroup.
     */
    private static void answer(RecyclerView list, int position, int option) {
        ((RadioGroup) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rgOptions)).getChildAt(option).performClick();
    }

    private static String question(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvQuestion)).getText().toString();
    }

    /** Submits after the confirmation and opens the result that the test shows. */
    private static TestResultActivity submit(TestActivity test) throws Exception {
        // The submit button first asks for confirmation; the positive button confirms it. The
        // result screen starts only after the submission answers, so the test waits for the
        // started intent.
        test.getBinding().btnSubmit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(test.isFinishing());
        // The result activity is built from the captured intent, so it receives exactly the extras
        // the test screen sent.
        return Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
    }

    @Test
    public void startFromInstructionsListsTheQuestionsOfOneAttempt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInstructionsActivity.class)
                .putExtra("quizId", "402").putExtra("courseId", "202").putExtra("quizName", "Decimals quiz");
        TestInstructionsActivity instructions = Robolectric.buildActivity(TestInstructionsActivity.class, intent).setup().get();
        // The share link is known only once the quiz details load, so the test waits for it before
        // reading the stored URL.
        Backend.waitFor(() -> instructions.getWebUrl() != null);
        assertEquals("https://app.example/share/402", instructions.prefs.getUrl());
        instructions.findViewById(R.id.tvStart).performClick();

        Intent started = shadowOf(instructions).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(instructions.isFinishing());

        // The count is taken before TestActivity is built, because loading its questions records
        // the attempt; after loading, it must be exactly one higher.
        int before = attemptsOf("402");
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started).setup().get();
        assertEquals("Decimals quiz", ((TextView) test.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = questions(test, 2);
        assertEquals(before + 1, attemptsOf("402"));
        assertEquals("1. What is 0.5 as a fraction?", question(list, 0));
    }

    @Test
    public void cancellingTheSubmitQuestionRestoresTheButton() {
        // No quiz is given; the submit button must still respond with no questions loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("isFromPracticeTest", true);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        test.getBinding().btnSubmit.performClick();
        // While the confirmation is open, the button shows the submitting label; cancelling
        // switches it to the exit label and closes the dialog.
        assertEquals(test.getString(R.string.submitting), test.getBinding().btnSubmit.getText().toString());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(test.getString(R.string.exit_test), test.getBinding().btnSubmit.getText().toString());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void answersAreScoredAndTheWrongSkippedAndMarkedOnesPractisedAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("quizId", "401").putExtra("courseId", "201").putExtra("quizName", "Fractions quiz");
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // A regular test, unlike a practice test, starts with the submit label.
        assertEquals(test.getString(R.string.submit_test), test.getBinding().btnSubmit.getText().toString());
        RecyclerView list = questions(test, 4);
        // Question 0 gets option 1 and question 1 gets option 0. Question 2 gets option 2 and then
        // option 1, and the second tap replaces the first because a RadioGroup keeps one choice.
        // Question 3 is left blank. That gives 2 correct, 1 incorrect and 1 not attempted.
        answer(list, 0, 1);
        answer(list, 1, 0);
        answer(list, 2, 2);
        answer(list, 2, 1);
        // A second tap on the mark undoes the first, so practising again below keeps only the one
        // wrong and the one unattempted question.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMark).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMark).performClick();
        TestResultActivity activity = submit(test);

        // The score view is filled asynchronously, so the test waits until the incorrect-answers
        // view is shown.
        Backend.waitFor(() -> activity.findViewById(R.id.tvIncorrect) != null
                && activity.findViewById(R.id.tvIncorrect).getVisibility() == View.VISIBLE);
        assertEquals("Correct: 2 · Incorrect: 1 · Not attempted: 1", ((TextView) activity.findViewById(R.id.tvScore)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvIncorrect).getVisibility());
        assertEquals(2, activity.getBinding().tabLayout.getTabCount());

        // What next: the solutions page, or practising the wrong and skipped ones (the test again, the result closed).
        activity.findViewById(R.id.tvOptions).performClick();
        // The second option switches the pager to its second tab, the solutions.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionSecond).performClick();
        assertEquals(1, activity.getBinding().viewPager.getCurrentItem());
        activity.findViewById(R.id.tvOptions).performClick();
        // The first option restarts the test with isIncorrect set and closes the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionFirst).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("isIncorrect", false));
        assertTrue(activity.isFinishing());
        // The restarted test holds the 2 kept questions, and their numbering starts again at 1.
        RecyclerView kept = questions(Robolectric.buildActivity(TestActivity.class, again).setup().get(), 2);
        assertEquals("1. Which is the larger fraction?", question(kept, 0));
        assertEquals("2. What is 3/5 - 1/5?", question(kept, 1));
        // A chapter's re-attempt of the incorrect (testType 3) or the unattempted (4) questions takes those alone.
        RecyclerView wrong = questions(Robolectric.buildActivity(TestActivity.class, new Intent(intent).putExtra("testType", 3)).setup().get(), 1);
        RecyclerView skipped = questions(Robolectric.buildActivity(TestActivity.class, new Intent(intent).putExtra("testType", 4)).setup().get(), 1);
        assertEquals("1. Which is the larger fraction?", question(wrong, 0));
        assertEquals("1. What is 3/5 - 1/5?", question(skipped, 0));
    }

    @Test
    public void aChapterPracticeIsPractisedAgainFromTheQuestionsItKept() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("ChapterIdPracticeTest", "501").putExtra("ChapterNamePracticeTest", "Fractions").putExtra("isFromPracticeTest", true);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // The chapter practice loads four questions; two are answered, one of them wrongly, which
        // leaves 1 correct, 1 incorrect and 2 not attempted.
        RecyclerView list = questions(test, 4);
        answer(list, 0, 1);
        answer(list, 1, 2);
        TestResultActivity activity = submit(test);
        assertEquals("Correct: 1 · Incorrect: 1 · Not attempted: 2", ((TextView) activity.findViewById(R.id.tvScore)).getText().toString());

        int before = attemptsOf("401");
        activity.findViewById(R.id.tvOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOptionFirst).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        // Practising again keeps the 3 questions that were not answered correctly.
        RecyclerView kept = questions(Robolectric.buildActivity(TestActivity.class, again).setup().get(), 3);
        assertEquals("1. Which fraction equals 2/4?", question(kept, 0));
        // -1 is RadioGroup's value for no checked button, so earlier answers are not carried into
        // the new run.
        assertEquals(-1, ((RadioGroup) kept.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rgOptions)).getCheckedRadioButtonId());
        // Building a test from the kept questions records no new attempt for quiz 401.
        assertEquals(before, attemptsOf("401"));
    }
}
