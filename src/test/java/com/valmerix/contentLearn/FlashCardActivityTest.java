/*
 * Robolectric tests of FlashCardActivityNew against a deck 321 seeded before each test with four
 * cards: one text slide, then single-choice, multiple-choice and typed-answer questions. The
 * screen's adapter adds a fifth page for completion, while the progress label counts only the four
 * cards. The card helper moves the ViewPager2 to a position, lays it out at a fixed size and
 * returns the holder, so a test can click options and check backgrounds by the drawable resource
 * id they were created from. Other tests check the completion page, time spent reaching the
 * backend on pause, and the buy, close and missing-deck cases.
 */
package com.valmerix.contentLearn;

import static com.valmerix.contentLearn.DocBackend.content;
import static com.valmerix.contentLearn.DocBackend.records;
import static com.valmerix.contentLearn.DocBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.adapterk.FlashCardAdapter;
import com.valmerix.databinding.ActivityFlashCardNewBinding;
import com.valmerix.ui.FlashCardActivityNew;
import com.valmerix.utilsk.ContentLauncher;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The flash-card screen as a course opens it, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        DocBackend.signIn();
        // The deck has no document URL; its cards come from the flashCards array and its head
        // style below.
        JsonObject deck = content("321", "Fractions flash cards", "f", "", "202");
        deck.addProperty("headStyle", "<style>.flashcardTheme_1_parent{background-color:#1A2B3C}</style>");
        // JsonParser.parseString is lenient, so unquoted keys and single-quoted strings parse;
        // slideType 1 is a slide, and slideType 2 is a question whose questionType 1, 2 or 4 is
        // single choice, multiple choice (answer "a,c") or typed.
        deck.add("flashCards", JsonParser.parseString("["
                + "{slideType:1,content:'<p style=\"font-size:18px\">A fraction is a part of a whole</p>'},"
                + "{slideType:2,questionType:1,question:'Which is one half?',optionA:'1/2',optionB:'1/3',answer:'a',"
                + "solution:'One of two equal parts'},"
                + "{slideType:2,questionType:2,question:'Which equal one half?',optionA:'2/4',optionB:'1/3',optionC:'3/6',"
                + "answer:'a,c'},"
                + "{slideType:2,questionType:4,question:'One half as a decimal?',answer:'0.5'}]").getAsJsonArray());
    }

    @AfterClass
    public static void stop() {
        DocBackend.stop();
    }

    /** Opens deck 321 as a course's "f" content opens it, and waits for its cards. */
    private ActivityController<FlashCardActivityNew> open(boolean infinity) throws InterruptedException {
        // This screen takes its id as the string extra content_ID, unlike the long conId of the
        // document screen.
        Intent intent = new Intent(app, FlashCardActivityNew.class).putExtra("content_ID", "321")
                .putExtra("content_TYPE", "f").putExtra("isInfinity", infinity).putExtra("baseCourseId", "202");
        ActivityController<FlashCardActivityNew> controller = Robolectric.buildActivity(FlashCardActivityNew.class, intent).setup();
        // The adapter is set only after the deck has loaded, so a non-null adapter means the cards
        // exist.
        waitFor(() -> controller.get().getAdapter() != null);
        return controller;
    }

    /** The holder of the card at [position], once the pager shows it. */
    private static RecyclerView.ViewHolder card(FlashCardActivityNew activity, int position) {
        ActivityFlashCardNewBinding b = activity.getBinding();
        // Jumps without smooth scrolling, then idles so the page change is handled before layout.
        b.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 480 by 800 layout makes ViewPager2 bind the page; its first child is its inner
        // RecyclerView, and the holder is null if that page was not laid out.
        b.getRoot().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        b.getRoot().layout(0, 0, 480, 800);
        return ((RecyclerView) b.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
    }

    private int resId(Drawable drawable) {
        // Returns 0 for a view with no background, as the unchosen option at 577 shows.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void theDeckOpensFromACourseAndATapOnASlideMovesOn() throws Exception {
        android.app.Activity course = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opening "f" content from a plain activity starts the flash card screen, and that started
        // intent is replayed here.
        ContentLauncher.openContent(course, "f", "321");
        FlashCardActivityNew activity = Robolectric.buildActivity(FlashCardActivityNew.class,
                shadowOf(course).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.getAdapter() != null);
        ActivityFlashCardNewBinding b = activity.getBinding();
        assertEquals("Fractions flash cards", b.tvTitle.getText().toString());
        assertEquals("1/4", b.tvProgress.getText().toString());
        // Five items are the four cards plus the completion page.
        assertEquals(5, activity.getAdapter().getItemCount());
        FlashCardAdapter.ImageSlideViewHolder slide = (FlashCardAdapter.ImageSlideViewHolder) card(activity, 0);
        // A short slide is centred, its first 18px font enlarged.
        String html = shadowOf(slide.getBinding().wvTextImageData).getLastLoadDataWithBaseURL().data;
        // The first 18px font of a short slide is rewritten to 26px and centred.
        assertTrue(html.contains("text-align: center; font-size:26px"));
        slide.getBinding().cardView.performClick();
        assertEquals(1, b.viewPager.getCurrentItem());
        assertEquals("2/4", b.tvProgress.getText().toString());
    }

    @Test
    public void aSingleChoiceAnswerShowsRightAndWrongAndTheSolutionThenLocks() throws Exception {
        FlashCardActivityNew activity = open(false).get();
        FlashCardAdapter.QuestionViewHolder q = (FlashCardAdapter.QuestionViewHolder) card(activity, 1);
        assertEquals("Which is one half?", q.getBinding().tvQuestion.getText().toString());
        assertEquals(View.GONE, q.getBinding().llOptionCLayout.getVisibility());
        q.getBinding().llOptionBLayout.performClick();
        // Picking the wrong B marks it red and marks the right A green, and the solution shows.
        assertEquals(R.drawable.button_rounded_corner_red_new, resId(q.getBinding().llOptionBLayout.getBackground()));
        assertEquals(R.drawable.green_border_new, resId(q.getBinding().llOptionALayout.getBackground()));
        assertEquals(View.VISIBLE, q.getBinding().llSolution.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The lock is set by posted work, so the looper is idled before checking.
        assertTrue(activity.getAdapter().isAnswerLocked());
        // Moving to another card takes answers again.
        card(activity, 2);
        assertTrue(!activity.getAdapter().isAnswerLocked());
    }

    @Test
    public void multipleChoiceAndTypedAnswersAreCheckedWithTheButton() throws Exception {
        FlashCardActivityNew activity = open(false).get();
        FlashCardAdapter.QuestionViewHolder multi = (FlashCardAdapter.QuestionViewHolder) card(activity, 2);
        multi.getBinding().btnCheck.performClick();
        // Checking with no option picked only shows this toast.
        assertEquals(app.getString(R.string.flash_pick_option), ShadowToast.getTextOfLatestToast());
        multi.getBinding().llOptionALayout.performClick();
        multi.getBinding().llOptionCLayout.performClick();
        multi.getBinding().btnCheck.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.green_border_new, resId(multi.getBinding().llOptionALayout.getBackground()));
        assertEquals(R.drawable.green_border_new, resId(multi.getBinding().llOptionCLayout.getBackground()));
        // B was not picked and is not an answer, so it gets no background.
        assertEquals(0, resId(multi.getBinding().llOptionBLayout.getBackground()));

        FlashCardAdapter.QuestionViewHolder typed = (FlashCardAdapter.QuestionViewHolder) card(activity, 3);
        assertEquals(View.VISIBLE, typed.getBinding().etAnswer.getVisibility());
        // "0.50" is accepted against the answer 0.5, and the correct answer is then shown as
        // "0.5".
        typed.getBinding().etAnswer.setText("0.50");
        typed.getBinding().btnCheck.performClick();
        assertEquals(R.drawable.green_border_new, resId(typed.getBinding().etAnswer.getBackground()));
        assertEquals(View.VISIBLE, typed.getBinding().llAnswer.getVisibility());
        assertEquals("0.5", typed.getBinding().tvCorrectAnswer.getText().toString());
    }

    @Test
    public void theLastPagePlaysTheCompletionAndRestartsOrGoesBackToTheCourse() throws Exception {
        FlashCardActivityNew activity = open(false).get();
        FlashCardAdapter.ImageSlideViewHolder done = (FlashCardAdapter.ImageSlideViewHolder) card(activity, 4);
        assertEquals(View.VISIBLE, done.getBinding().laFlashCard.getVisibility());
        com.airbnb.lottie.LottieAnimationView lottie = done.getBinding().laFlashCard;
        // The completion animation loads asynchronously, so the test waits for its composition.
        waitFor(() -> lottie.getComposition() != null);
        // The animation plays once the window shows the page (Robolectric reports the pager's window hidden).
        lottie.getDrawable().setVisible(true, false);
        assertTrue(lottie.isAnimating());
        assertEquals(View.GONE, done.getBinding().wvTextImageData.getVisibility());
        assertEquals(View.VISIBLE, activity.getBinding().tvRestart.getVisibility());
        activity.getBinding().tvRestart.performClick();
        // Restart returns to the first card and the progress label starts again.
        assertEquals(0, activity.getBinding().viewPager.getCurrentItem());
        assertEquals("1/4", activity.getBinding().tvProgress.getText().toString());

        done.getBinding().goBackToCourseTv.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTimeSpentIsSavedWhenTheDeckIsLeft() throws Exception {
        ActivityController<FlashCardActivityNew> controller = open(false);
        // Forty idle seconds pass before pausing, so the saved time must be at least 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        controller.pause();
        // Pausing the screen sends the time spent, which reaches the backend asynchronously.
        waitFor(() -> !records("timeSpent", "contentId", "321").isEmpty());
        assertTrue(records("timeSpent", "contentId", "321").get(0).get("timeSpent").getAsInt() >= 40);
    }

    @Test
    public void closeAndBuyButtons() throws Exception {
        FlashCardActivityNew activity = open(true).get();
        // Opened with isInfinity true, the screen shows the buy button.
        assertEquals(View.VISIBLE, activity.getBinding().tvBuy.getVisibility());
        activity.getBinding().tvBuy.performClick();
        assertEquals(PaymentBaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.getBinding().ivClose.performClick();
        assertTrue(activity.isFinishing());

        // Content 999 was never seeded, so the screen shows its error view and the adapter stays
        // null.
        Intent missing = new Intent(app, FlashCardActivityNew.class).putExtra("content_ID", "999");
        FlashCardActivityNew none = Robolectric.buildActivity(FlashCardActivityNew.class, missing).setup().get();
        waitFor(() -> none.getBinding().tvError.getVisibility() == View.VISIBLE);
        assertNull(none.getAdapter());
    }
}
