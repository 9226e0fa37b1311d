/*
 * Robolectric tests that sign in, open the Learn fragment through LearnSession and click its
 * other-options cards, promos and payment entry points. Each test then checks one of several
 * results: the next started activity's intent, the latest dialog or child fragment, stored
 * preferences, or the rows the shared test backend keeps under "feedback". Some tests seed
 * preferences such as the launch count, dark mode or wallet before open(), so the fragment reads
 * them while it builds its views. Work that the fragment finishes later is awaited with waitFor
 * before anything is asserted.
 */
package com.valmerix.learn;

import static com.valmerix.learn.LearnSession.server;
import static com.valmerix.learn.LearnSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valmerix.R;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.fragment.LearnFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Learn tab's other options, promotions and payment entry points. */
@RunWith(RobolectricTestRunner.class)
public class LearnOptionsTest {
    @Before
    public void setUp() throws Exception {
        // Every case starts from the signed-in test user, so open() loads that user's Learn tab
        // and the backend rows tied to it.
        LearnSession.signIn();
    }

    /**
     * Takes the next intent from Robolectric's queue of activities started by the host activity;
     * each take removes it, and null means nothing was started since the last take.
     */
    private static Intent next(LearnFragmentNew learn) {
        return shadowOf(learn.requireActivity()).getNextStartedActivity();
    }

    /**
     * Stores the launch count in the "apprater" preferences; tests call it before open() because
     * the fragment picks its promo (3 for share-and-earn, 5 for the survey, 2 for the gift banner,
     * 8 for the recommend scale here) while building.
     */
    private static void launches(long count) {
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE)
                .edit().putLong("launch_count", count).apply();
    }

    /**
     * Returns the newest "feedback" row; the list must not be empty, since size() - 1 is then -1
     * and get throws.
     */
    private static JsonObject lastFeedback() {
        return server.backend.list("feedback").get(server.backend.list("feedback").size() - 1).getAsJsonObject();
    }

    @Test
    public void pricingCardOpensThePlansOfTheCategory() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        View pricing = learn.getLearnViewModel().getBindOtherOption().cvValmeRixPricing;
        assertEquals(View.VISIBLE, pricing.getVisibility());
        pricing.performClick();
        Intent plans = next(learn);
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // "11" is the signed-in user's first category id, the value cardsDoWhatTheirLabelsSay puts
        // back after changing it.
        assertEquals("11", plans.getStringExtra("catId"));
        assertEquals("ValmeRix Pricing Learn Tab", plans.getStringExtra("source"));
    }

    @Test
    public void shareCardOpensReferAndEarn() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        learn.getLearnViewModel().getBindOtherOption().cvShareWithFriends.performClick();
        // Runs the pending main-thread work so the fragment added by the click is committed before
        // it is looked up by its tag.
        LearnSession.idle();
        assertNotNull(learn.getChildFragmentManager().findFragmentByTag("ReferEarn"));
    }

    @Test
    public void supportSheetSendsTheMessageOrOpensTheFaq() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        learn.getLearnViewModel().getBindOtherOption().cvScheduleCall.performClick();
        // The support sheet is taken as the latest dialog shown after the click.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etSupportMessage)).setText("I cannot open my tests");
        // The row count is taken before submitting, so the wait below ends only once the new
        // message has been stored.
        int before = server.backend.list("feedback").size();
        sheet.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> server.backend.list("feedback").size() > before);
        assertEquals("I cannot open my tests", lastFeedback().get("message").getAsString());
        assertEquals("SIDEBAR_SUPPORT", lastFeedback().get("screen_name").getAsString());

        // A second click opens a fresh sheet; its help link starts the FAQ screen instead of
        // sending anything.
        learn.getLearnViewModel().getBindOtherOption().cvScheduleCall.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGetHelp).performClick();
        assertEquals(FAQActivity.class.getName(), next(learn).getComponent().getClassName());
    }

    @Test
    public void howToImproveSendsTheSuggestion() throws Exception {
        // The test subscribes before opening, the state in which it expects the improvement card
        // to be visible.
        LearnSession.subscribe(200, true);
        LearnFragmentNew learn = LearnSession.open();
        View improve = learn.getLearnViewModel().getBindOtherOption().cvHowToImprove;
        assertEquals(View.VISIBLE, improve.getVisibility());
        improve.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSubmit).performClick();
        // Nothing typed: nothing is sent.
        int before = server.backend.list("feedback").size();
        ((EditText) dialog.findViewById(R.id.etUserInput)).setText("More maths videos");
        // Only this submit carries text, and it is the one expected to add a row.
        dialog.findViewById(R.id.tvSubmit).performClick();
        // The answer closes the dialog; waiting for it keeps its toast out of the next test.
        waitFor(() -> !dialog.isShowing());
        // Exactly one new row shows that the typed text was sent once.
        assertEquals(before + 1, server.backend.list("feedback").size());
        assertEquals("More maths videos", lastFeedback().get("message").getAsString());
    }

    @Test
    public void recommendCardSavesTheScoreOnce() throws Exception {
        LearnSession.subscribe(200, true);
        // A launch count of 8 is the value under which the recommend scale is expected on the tab.
        launches(8);
        LearnFragmentNew learn = LearnSession.open();
        View card = learn.binding.getRoot().findViewById(R.id.rgRecommend);
        assertNotNull(card);
        RadioGroup scale = (RadioGroup) card;
        // Child index 8 is the ninth option, which is stored as rating "9" below.
        scale.check(scale.getChildAt(8).getId());
        int before = server.backend.list("feedback").size();
        learn.binding.getRoot().findViewById(R.id.tvCommentSubmit).performClick();
        // The saved flag is what the wait watches; after it the scale is hidden, so the score is
        // asked for only once.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getBoolean("recommend_rating_given", false));
        assertEquals("9", lastFeedback().get("rating").getAsString());
        assertEquals(before + 1, server.backend.list("feedback").size());
        assertEquals(View.GONE, learn.binding.recommendScale.getVisibility());
    }

    @Test
    public void surveyPromoOpensTheSurveyLink() throws Exception {
        launches(5);
        LearnFragmentNew learn = LearnSession.open();
        View survey = learn.binding.floatingPromo.cvStartSurvey;
        assertEquals(View.VISIBLE, survey.getVisibility());
        survey.performClick();
        Intent[] opened = new Intent[1];
        // The link opens asynchronously, so the started intent is kept in a one-slot array,
        // because a lambda cannot assign a local variable.
        waitFor(() -> (opened[0] = next(learn)) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The link carries the signed-in user's id as user=101.
        assertTrue(opened[0].getDataString().contains("user=101"));
    }

    @Test
    public void shareAndEarnCopiesAndSharesTheInviteLink() throws Exception {
        // A launch count of 3 makes the tab show the share-and-earn banner with the copy and share
        // actions.
        launches(3);
        LearnFragmentNew learn = LearnSession.open();
        // Copy, first: the banner has fetched the user's code as it showed (the referral banner of a first launch is not there).
        waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getString("user_coupon_code", "").isEmpty());
        learn.binding.getRoot().findViewById(R.id.tvCopyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) learn.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text ends with the user's code as fetched into "user_coupon_code".
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("ASHA101"));

        learn.binding.getRoot().findViewById(R.id.tvShareCode).performClick();
        Intent[] share = new Intent[1];
        waitFor(() -> (share[0] = next(learn)) != null);
        // The started intent wraps the real share intent under EXTRA_INTENT, as a chooser does, so
        // the text is read from the inner intent.
        Intent sent = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("ASHA101"));
    }

    @Test
    public void cardsDoWhatTheirLabelsSay() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // Night mode is off: its question stays hidden, as does the Telegram card, which has no job.
        assertEquals(View.GONE, learn.binding.courseSection.rlLikeNightMode.getVisibility());
        View options = learn.getLearnViewModel().getBindOtherOption().getRoot();
        assertEquals(View.GONE, options.findViewById(R.id.cvTelegram).getVisibility());
        ViewGroup explore = learn.getLearnViewModel().getBindOtherOption().cvUnAttemptedTest;
        // The card's first child holds its label, checked so the card's action matches its text.
        assertEquals("Explore more courses", ((TextView) explore.getChildAt(0)).getText().toString());
        explore.performClick();
        assertEquals(JoinNewCourseActivity.class.getName(), next(learn).getComponent().getClassName());
        // Four courses joined: no offer of more; with fewer than three (Olympiad's one), the card offers more.
        assertEquals(View.GONE, learn.binding.courseSection.addMoreCourses.getRoot().getVisibility());
        // The backend's user row is changed in place, so the next open() loads the changed
        // categories; finally restores "11" for the tests after this one.
        JsonArray catIds = server.backend.list("users").get(0).getAsJsonObject().getAsJsonArray("catIds");
        catIds.set(0, new JsonPrimitive("14"));
        try {
            LearnFragmentNew few = LearnSession.open();
            assertEquals(View.VISIBLE, few.binding.courseSection.addMoreCourses.getRoot().getVisibility());
            few.binding.courseSection.addMoreCourses.tvJoinMoreCourses.performClick();
            assertEquals(JoinNewCourseActivity.class.getName(), next(few).getComponent().getClassName());
        } finally {
            // Restoring in finally keeps the shared backend unchanged even when an assertion above
            // fails.
            catIds.set(0, new JsonPrimitive("11"));
        }
    }

    @Test
    public void infinityOptionsLeadToThePlansWithTheCoupon() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // The plan option binding exists only after its data has loaded, so it is awaited before
        // it is clicked.
        waitFor(() -> learn.getLearnViewModel().getBindInfinityOption() != null);
        learn.getLearnViewModel().getBindInfinityOption().u.performClick();
        Intent plans = next(learn);
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // The flag is read with a default of false, so the test fails if the extra is missing.
        assertTrue(plans.getBooleanExtra("shouldOpenApplyCouponDialog", false));

        learn.getLearnViewModel().getBindInfinityOption().i.performClick();
        // A different source tag tells this entry apart from the learn-tab pricing card above.
        assertEquals("StudyHub Pricing Learn Tab", next(learn).getStringExtra("source"));
    }

    @Test
    public void nightModeCardTakesTheAnswer() throws Exception {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Dark mode on plus its launch count of 2 is the state in which the night-mode question is
        // expected to show.
        prefs.edit().putString("dark_mode", "dark_mode_yes").putInt("drak_mode_launch_count", 2).apply();
        LearnFragmentNew learn = LearnSession.open();
        assertEquals(View.VISIBLE, learn.binding.courseSection.rlLikeNightMode.getVisibility());
        // Answering "No" opens a dialog offering to change the mode; the question itself stays on
        // screen.
        learn.binding.courseSection.tvNightModeNo.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvChangeMode));
        // Answering "Yes" first swaps in a thank-you text, and the card is hidden only later,
        // hence the wait.
        learn.binding.courseSection.tvNightModeYes.performClick();
        assertEquals("Thank you for your feedback!", learn.binding.courseSection.tvLikeAppNightmode.getText().toString());
        LearnSession.waitFor(() -> learn.binding.courseSection.rlLikeNightMode.getVisibility() == View.GONE);
        assertEquals(View.GONE, learn.binding.courseSection.rlLikeNightMode.getVisibility());
    }

    @Test
    public void moneyCardAppliesTheMoneyToAPlan() throws Exception {
        // The wallet amount is stored as the string "150" and shown with a rupee sign in front.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("total_emoney", "150").apply();
        LearnFragmentNew learn = LearnSession.open();
        // The money card is bound after loading, so the test waits for it before reading its text.
        waitFor(() -> learn.getLearnViewModel().getBindEmoney() != null);
        assertEquals("\u20b9150", learn.getLearnViewModel().getBindEmoney().tvWalletAmount.getText().toString());
        learn.getLearnViewModel().getBindEmoney().tvWalletAmount.performClick();
        Intent plans = next(learn);
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // apply_emoney tells the plans screen to use the wallet amount; false is the default if
        // the extra is missing.
        assertTrue(plans.getBooleanExtra("apply_emoney", false));
    }

    @Test
    public void giftBannerOpensTheGiftPlans() throws Exception {
        LearnSession.subscribe(200, true);
        // With a subscription and a launch count of 2, the tab is expected to show the gift
        // banner.
        launches(2);
        LearnFragmentNew learn = LearnSession.open();
        View gift = learn.binding.getRoot().findViewById(R.id.llGiftBanner);
        gift.performClick();
        Intent plans = next(learn);
        assertEquals(com.valmerix.activity.SubscriptionInfinityScreen.class.getName(), plans.getComponent().getClassName());
        // The banner opens the subscription screen with its gift dialog flag set.
        assertTrue(plans.getBooleanExtra("shouldOpenGiftDialog", false));
    }
}
