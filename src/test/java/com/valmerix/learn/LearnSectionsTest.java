/*
 * Robolectric tests of the Learn fragment's sections (banners, renew prompts, exam countdown, plan
 * offers, streak and study cards, course lists) and of the broadcasts it reacts to. Each test
 * signs in and may seed the shared backend, preferences or the content provider before open(). It
 * then waits for the bindings the fragment builds asynchronously and asserts adapter counts,
 * texts, visibility and stored preferences. Countdown timers are driven with Robolectric's
 * invokeTick, so no real time passes. Tests that add backend rows remove them in finally, so later
 * tests see the original data.
 */
package com.valmerix.learn;

import static com.valmerix.learn.LearnSession.server;
import static com.valmerix.learn.LearnSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.activity.StudyActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.datamodels.StreakData;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The Learn tab's sections (banners, plans, streak, lists) and the broadcasts it reacts to. */
@RunWith(RobolectricTestRunner.class)
public class LearnSectionsTest {
    @Before
    public void setUp() throws Exception {
        // The signed-in user is the one whose categories, attempts and plans the backend serves to
        // every case.
        LearnSession.signIn();
    }

    /**
     * Setting the package makes the broadcast explicit to the app's own package, so it reaches the
     * receivers the fragment registered.
     */
    private static void send(LearnFragmentNew learn, Intent intent) {
        learn.requireActivity().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void topBannersShowTheCategoryOfferAndTheAppPage() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // The pager adapter exists only after the banners are fetched.
        waitFor(() -> learn.getLearnViewModel().getNewBannersPagerAdapter() != null);
        // Class 5's fetched banner and the app's own offer page.
        assertEquals(2, learn.getLearnViewModel().getNewBannersPagerAdapter().getCount());
        // Index 1 is the app's own offer page, whose type is "custom".
        assertEquals("custom", learn.getLearnViewModel().getNewBannersPagerAdapter().getBanners().get(1).getType());
        // The fragment records that a banner is visible on the Learn tab; the read defaults to
        // false, so the flag must have been written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getBoolean("BANNER_VISIBLE_ON_LEARN", false));
    }

    @Test
    public void planEndingSoonShowsTheRenewCountdown() throws Exception {
        LearnSession.subscribe(10, false);
        LearnFragmentNew learn = LearnSession.open();
        waitFor(() -> learn.getRenewAdBinding() != null);
        // A plan that ends soon shows the countdown layout rather than the prompt.
        assertEquals(View.VISIBLE, learn.getRenewAdBinding().countdownLayout.getVisibility());
        // A tick with 9 days 3 hours left.
        shadowOf(learn.getCountDownTimer()).invokeTick(9 * 86400000L + 3 * 3600000L);
        // With 9 days 3 hours left (788,400,000 ms), the days field shows the whole days
        // zero-padded to two digits: "09".
        assertEquals("09", learn.getRenewAdBinding().tvDays.getText().toString());
    }

    @Test
    public void planEndingInTwoMonthsShowsTheRenewPrompt() throws Exception {
        LearnSession.subscribe(40, false);
        LearnFragmentNew learn = LearnSession.open();
        waitFor(() -> learn.getRenewAdBinding() != null);
        // With the longer remaining time, the prompt shows and the countdown stays hidden.
        assertEquals(View.VISIBLE, learn.getRenewAdBinding().promptView.getVisibility());
        assertEquals(View.GONE, learn.getRenewAdBinding().countdownLayout.getVisibility());
    }

    @Test
    public void examDatePickedInTheSheetStartsTheCountdown() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // With no exam date saved, the empty-state binding is present.
        assertNotNull(learn.getEmptyBinding());
        // "Yes" opens the sheet in which the exam date is chosen.
        learn.getEmptyBinding().tvYes.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rlExamDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar inAMonth = Calendar.getInstance();
        inAMonth.add(Calendar.DATE, 30);
        // Calendar.MONTH is zero-based, as DatePickerDialog's month is, so the date passes through
        // unchanged.
        picker.updateDate(inAMonth.get(Calendar.YEAR), inAMonth.get(Calendar.MONTH), inAMonth.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The picker's result is handled on the main looper, so it is run before the sheet is
        // confirmed.
        LearnSession.idle();
        // Done saves the date and starts the countdown.
        sheet.findViewById(R.id.tvDone).performClick();
        String saved = PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getString("EXAMDATE", "");
        // The saved date always carries a fixed 09:00 time, whatever day was picked.
        assertTrue(saved.endsWith(" 09:00"));
        assertEquals("Countdown set! Your exam date has been saved.", ShadowToast.getTextOfLatestToast());
        // A tick with 29 days left sets the day field to "29".
        shadowOf(learn.getExpiryCountdownTimer()).invokeTick(29 * 86400000L);
        TextView days = learn.binding.getRoot().findViewById(R.id.tvExamDay);
        assertEquals("29", days.getText().toString());
    }

    @Test
    public void withoutAnExamTheFooterTellsWhoTrustsTheApp() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        assertNotNull(learn.getExpiryBannerBinding());
        // Without an exam date, the expiry banner falls back to a trust line instead of a
        // countdown.
        assertTrue(learn.getExpiryBannerBinding().tvDescription.getText().toString().contains("Trusted by 1.4 Crore+ students"));
    }

    @Test
    public void categoryWithoutPlanOffersItsCoursesAndExpands() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // The text is filled after the binding exists, so the wait covers both the binding and a
        // non-empty text.
        waitFor(() -> learn.getLearnViewModel().getBindInfinityOption() != null
                && learn.getLearnViewModel().getBindInfinityOption().tvUnlockCourses.getText().length() > 0);
        assertEquals("Unlock 4+ courses for Class 5 with one plan",
                learn.getLearnViewModel().getBindInfinityOption().tvUnlockCourses.getText().toString());
        // The four courses behind "4+" are listed in the category's course row.
        assertEquals(4, learn.getLearnViewModel().getBindInfinityOption().rvCategoryCourses.getAdapter().getItemCount());
    }

    @Test
    public void planOptionShowsAgainWhenTheCategoryIsNoLongerBought() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        waitFor(() -> learn.getLearnViewModel().getBindInfinityOption() != null);
        // LiveData setValue notifies active observers synchronously, so the binding is removed
        // before the next line and rebuilt once the value is false again.
        learn.getLearnViewModel().isCatEnrolledPurchased.setValue(true);
        assertNull(learn.getLearnViewModel().getBindInfinityOption());
        learn.getLearnViewModel().isCatEnrolledPurchased.setValue(false);
        assertNotNull(learn.getLearnViewModel().getBindInfinityOption());
        assertEquals(View.VISIBLE, learn.getLearnViewModel().getBindInfinityOption().getRoot().getVisibility());
    }

    @Test
    public void boughtCategoryShowsPartnerCoursesAndTheReferral() throws Exception {
        LearnSession.subscribe(200, false);
        // A launch count of 1 makes the bottom banner offer the referral.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", android.content.Context.MODE_PRIVATE)
                .edit().putLong("launch_count", 1).apply();
        LearnFragmentNew learn = LearnSession.open();
        waitFor(() -> learn.getPackagesAdapter() != null);
        // The paid courses of Class 5: Decimals and Olympiad practice are not both in it; Decimals is.
        assertEquals(1, learn.getPackagesAdapter().getItemCount());
        assertNotNull(learn.getBottomBannerBinding());
        // The title view is cast because the binding's field is not typed as TextView.
        assertEquals("Share ValmeRix with friends", ((TextView) learn.getBottomBannerBinding().tvAlertTitle).getText().toString());
    }

    @Test
    public void streakProgressThenStreakCard() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // With no streak data, the study card shows zero minutes.
        learn.getLearnViewModel().getLastStreakData().setValue(null);
        assertEquals("0 mins", learn.getStudyBinding().tvStudyMinutes.getText().toString());

        // The date is set to yesterday so that the streak still counts as current today.
        StreakData day = new com.google.gson.Gson().fromJson(String.format(
                "{\"date\": \"%s\", \"timeSpent\": \"700\", \"streakcount\": \"3\", \"lastUpdated\": \"x\", \"extraTimeSpent\": \"0\"}",
                com.valmerix.constant.AppConstants.streakDateFormat.format(new java.util.Date(System.currentTimeMillis() - 86400000L))),
                StreakData.class);
        learn.getLearnViewModel().getLastStreakData().setValue(day);
        assertEquals("3 days", learn.getCardBinding().tvStreakDays.getText().toString());
        // A timeSpent of 700 is shown as 11 mins: 700 / 60 = 11 with 40 left over, which is
        // dropped.
        assertEquals("11 mins", ((TextView) learn.getCardBinding().tvLearningTime).getText().toString());
    }

    @Test
    public void recentlyViewedShowsAndViewAllOpensStudy() throws Exception {
        LearnSession.subscribe(200, true);
        LearnFragmentNew learn = LearnSession.open();
        java.util.List<com.valmerix.datamodels.Content> seen = new java.util.ArrayList<>();
        seen.add(new com.valmerix.datamodels.Content("201", "v", 302, "", "6:30", "Adding fractions"));
        // Posting a one-item list creates the bottom section with a single recently viewed entry.
        learn.getLearnViewModel().getRecentlyViewedList_().setValue(seen);
        assertNotNull(learn.getBottomBinding());
        assertEquals(1, ((RecyclerView) learn.getBottomBinding().rvRecentlyViewed).getAdapter().getItemCount());
        learn.getBottomBinding().tvViewAllRecent.performClick();
        // View all opens the study screen for the full list.
        assertEquals(StudyActivity.class.getName(), shadowOf(learn.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weakTestsOfTheAttemptsShow() throws Exception {
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", "101");
        attempt.addProperty("quizId", "401");
        attempt.addProperty("incorrect", 5);
        // An attempt by user 101 with 5 incorrect answers on quiz 401 makes that quiz show as a
        // weak test.
        server.backend.list("attempts").add(attempt);
        try {
            LearnFragmentNew learn = LearnSession.open();
            waitFor(() -> learn.getCourseAdapter() != null);
            assertTrue(learn.getCourseAdapter().getItemCount() > 0);
            // A tapped weak test opens its practice.
            RecyclerView weak = learn.requireView().findViewById(R.id.rvWeakTests);
            // Robolectric does no layout on its own, so the list is measured and laid out here;
            // without that, getChildAt(0) returns null.
            weak.measure(0, 0);
            weak.layout(0, 0, 1000, 1000);
            weak.getChildAt(0).performClick();
            Intent practice = shadowOf(learn.requireActivity()).getNextStartedActivity();
            // The click may start other activities first, so the queue is drained up to the first
            // TestActivity start.
            while (practice != null && !TestActivity.class.getName().equals(practice.getComponent().getClassName())) {
                practice = shadowOf(learn.requireActivity()).getNextStartedActivity();
            }
            assertEquals("401", practice.getStringExtra("quizId"));
        } finally {
            // The attempt is removed in finally so later tests see the backend's original
            // attempts.
            server.backend.list("attempts").remove(attempt);
        }
    }

    @Test
    public void purchaseBroadcastHidesThePlanOffersAndRefreshes() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        waitFor(() -> learn.getLearnViewModel().getBindInfinityOption() != null);
        // The progress dialog is shown first so the test can see that the broadcast dismisses it.
        learn.progress.show();
        send(learn, new Intent("content_purchased").putExtra("success", true));
        // The receiver and the refresh it triggers run on the main looper, so it is run until idle
        // before checking.
        LearnSession.idle();
        assertNull(learn.getLearnViewModel().getBindInfinityOption());
        assertEquals(View.GONE, learn.binding.layoutInfinityOption.getVisibility());
        assertFalse(learn.progress.isShowing());
    }

    @Test
    public void activationBroadcastMarksTheStepDone() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // One of the five activation steps is already done when the tab opens.
        waitFor(() -> learn.binding.getStartedSection.tvDoneCount.getText().toString().equals("1/5"));
        send(learn, new Intent("user_activated").putExtra("completed_item_id", "user_activation_read_doc"));
        waitFor(() -> learn.binding.getStartedSection.tvDoneCount.getText().toString().equals("2/5"));
        assertEquals("2/5", learn.binding.getStartedSection.tvDoneCount.getText().toString());
        // The completed item's id is also stored as a preference key set to true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getBoolean("user_activation_read_doc", false));
    }

    @Test
    public void removedCategoryCanBeDroppedFromTheCourses() throws Exception {
        // The user gains category "14", so the card can offer to drop it; the view model fields
        // set below pick which category the card names.
        server.backend.list("users").get(0).getAsJsonObject().getAsJsonArray("catIds").add("14");
        LearnFragmentNew learn = LearnSession.open();
        learn.getLearnViewModel().setCatIdRemoved("14");
        learn.getLearnViewModel().setCatNameRemoved("Olympiad");
        learn.getLearnViewModel().getShowRemCat().setValue(true);
        View card = learn.binding.getRoot().findViewById(R.id.removeCategory);
        assertEquals("Still preparing for Olympiad?", ((TextView) card.findViewById(R.id.tvText)).getText().toString());
        card.findViewById(R.id.tvNo).performClick();
        // Confirming in the dialog removes the category from the user's courses on the backend.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveExam).performClick();
        // The enrolled list shrinks back to four once the removal has been loaded.
        waitFor(() -> learn.getEnrolledCourses().size() == 4);
        JsonArray catIds = server.backend.list("users").get(0).getAsJsonObject().getAsJsonArray("catIds");
        for (JsonElement id : catIds) assertFalse("14".equals(id.getAsString()));
    }

    @Test
    public void offlineNotificationIsScheduled() throws Exception {
        JsonObject note = new JsonObject();
        note.addProperty("title", "Revise fractions");
        note.addProperty("desc", "Ten minutes a day");
        // The schedule date is far ahead, so the alarm is still pending when checked.
        note.addProperty("scheduleDate", "12/31/2099 09:00:00 AM");
        note.add("notificationButtons", new JsonArray());
        server.backend.list("offlineNotifications").add(note);
        try {
            LearnFragmentNew learn = LearnSession.open();
            AlarmManager alarms = learn.requireContext().getSystemService(AlarmManager.class);
            // Other alarms (the plan reminders) may come first: the notification's own data is waited for.
            waitFor(() -> learn.getPrefs2().getString("offline_data", "").contains("Revise fractions"));
            assertTrue(learn.getPrefs2().getString("offline_data", "").contains("Revise fractions"));
            // At least one alarm is pending; which alarm comes first is left open by the comment
            // above.
            assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        } finally {
            // The note is removed in finally so later tests see the backend's original
            // notifications.
            server.backend.list("offlineNotifications").remove(note);
        }
    }

    @Test
    public void leavingTheTabSyncsTheUser() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // onPause is called directly, and the sync it starts stores the date of the call when
        // done.
        learn.onPause();
        waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(learn.requireContext())
                .getString("SAVESHAREDPREF_API_CALL_DATE", "").isEmpty());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(learn.requireContext())
                .getString("SAVESHAREDPREF_API_CALL_DATE", "").isEmpty());
    }

    @Test
    public void chainExceptionNoticeCloses() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // Setting the flag shows the notice at once, as the observer runs inside setValue.
        learn.getLearnViewModel().getChainException().setValue(true);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.tvThankYouOk).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void newUserIsWelcomed() throws Exception {
        // The sign-up flag makes open() show a welcome toast and then clear the flag.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_signup", true).apply();
        LearnFragmentNew learn = LearnSession.open();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage);
        assertTrue(message.getText().toString().endsWith(", Welcome to StudyNest"));
        // The read defaults to true, so it passes only if the flag was written back as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getBoolean("is_signup", true));
    }

    @Test
    public void studyPackagesOfTheCategoryShow() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        RecyclerView[] packages = new RecyclerView[1];
        // The list is added to the layout later, so the lookup runs inside the wait and keeps its
        // result in a one-slot array.
        waitFor(() -> (packages[0] = learn.binding.getRoot().findViewById(R.id.rvStudyPackages)) != null);
        // Class 5's two plans after the recommended slot.
        assertEquals(3, packages[0].getAdapter().getItemCount());
    }

    @Test
    public void upNextShowsWhatComesNextInTheLastCourse() throws Exception {
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("list_name", "courseId_list");
        row.put("list_data", "[\"201\"]");
        // The inserted row names course 201 as the last course list, and the Up Next section reads
        // it on open.
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(com.valmerix.sqlite.ContentPageContract.DiscussOffline.CONTENT_URI, row);
        LearnFragmentNew learn = LearnSession.open();
        // The section and its adapter are created at different times, so the wait covers both.
        waitFor(() -> learn.getLearnViewModel().getBindUpNext() != null
                && learn.getLearnViewModel().getBindUpNext().rvUpNextFirst.getAdapter() != null);
        // Fractions' two contents.
        assertEquals(2, learn.getLearnViewModel().getBindUpNext().rvUpNextFirst.getAdapter().getItemCount());
    }

    @Test
    public void infinityOfferCountsDownAndKeepsItsTime() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("infinity_tIMER_show", true).putLong("infinity_time_long", 3600).apply();
        LearnFragmentNew learn = LearnSession.open();
        waitFor(() -> learn.getOfferCountdownTimer() != null);
        shadowOf(learn.getOfferCountdownTimer()).invokeTick(1800000L);
        // A tick at 1,800,000 ms left is 30 minutes, shown as "00h 30m 00s".
        assertEquals("Offer ends in: 00h 30m 00s", learn.getLearnViewModel().getBindInfyAd_1().tvOfferTimer.getText().toString());
        learn.onPause();
        // Pausing stores the time left in seconds: 1,800,000 ms / 1000 = 1800, so the countdown
        // resumes from there.
        assertEquals(1800L, PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getLong("infinity_time_long", 0));
    }
}
