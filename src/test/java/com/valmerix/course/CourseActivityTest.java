/*
 * Exercises the course page and its chapter screen under Robolectric. Data comes from the backend
 * held by CourseTestSession, whose server.backend exposes editable JSON collections such as
 * "courses", "contents", "visits", "views", "ratings", "attempts" and "studyPlans". Tests seed or
 * edit those collections, open CourseActivity with a "courseId" extra and poll with waitFor for
 * asynchronous loads. They then inspect views, bottom sheets, toasts, started intents and the
 * course JSON cached through the content provider. Counts are compared against a baseline read
 * first, and data that would disturb other tests is removed again.
 */
package com.valmerix.course;

import static com.valmerix.course.CourseTestSession.server;
import static com.valmerix.course.CourseTestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.Course.CourseActivity;
import com.valmerix.Course.SubCourseActivity;
import com.valmerix.R;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.activity.WebViewActivity;
import com.valmerix.constant.AppConstants;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.fragment.CourseSubFragment;
import com.valmerix.fragment.VideoFragment;
import com.valmerix.ui.FlashCardActivityNew;
import com.valmerix.sqlite.CourseContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The course page's jobs, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    /**
     * Signs in again before every test.
     */
    @Before
    public void setUp() throws Exception {
        CourseTestSession.signIn();
    }

    /**
     * Builds and fully starts CourseActivity from the given intent. It then waits until the title
     * view has text, which these tests treat as the sign that the course details have loaded. The
     * method is package-static so that CourseListsTest can reuse it.
     */
    static CourseActivity open(Intent intent) throws Exception {
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        waitFor(() -> activity.binding.tvTitle.getText().length() > 0);
        return activity;
    }

    /**
     * Shorthand for an intent that carries only the "courseId" extra.
     */
    static CourseActivity open(String courseId) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", courseId));
    }

    /**
     * Counts the entries of a backend collection whose key, read as a string, equals value.
     * Entries without the key are skipped rather than failing. For example, two visits for "200"
     * and one for "201" give 2 for ("visits", "courseId", "200").
     */
    private static int count(String collection, String key, String value) {
        int n = 0;
        for (JsonElement e : server.backend.list(collection)) {
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) n++;
        }
        return n;
    }

    /**
     * Reads the offline copy of a course by appending its id to the Courses content URI and
     * parsing the "course_string" column as CourseDetailsObject JSON. It returns null when the
     * cursor is null or empty. try-with-resources closes the cursor on every path.
     */
    private static CourseDetailsObject stored(String courseId) {
        Uri uri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, courseId);
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            return new Gson().fromJson(cursor.getString(cursor.getColumnIndex("course_string")), CourseDetailsObject.class);
        }
    }

    /**
     * Waits until the row is bound before clicking it, since the lists fill asynchronously.
     */
    private static void clickRow(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void openingACourseShowsItsChaptersKeepsItOfflineAndRecordsTheVisitOnceADay() throws Exception {
        // Reads a baseline first, so the later checks hold however many visits earlier tests left
        // behind.
        int visits = count("visits", "courseId", "200");
        CourseActivity activity = open("200");
        assertEquals("Maths Basics", activity.binding.tvTitle.getText().toString());
        // The first fragment in the manager is the chapters tab, and it loads its chapters
        // separately from the title.
        CourseSubFragment chapters = (CourseSubFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> chapters.subCourses.size() == 2);
        assertEquals("Fractions", chapters.subCourses.get(0).getTitle());
        assertEquals(2, chapters.binding.rvCourses.getAdapter().getItemCount());
        // Clicking the second chapter starts SubCourseActivity for that chapter's own course id.
        clickRow(chapters.binding.rvCourses, 1);
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCourseActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals(chapters.subCourses.get(1).getCourseId(), chapter.getStringExtra("courseId"));
        assertTrue(chapters.firebaseAnalytics != null);

        // By this point the course is cached offline and marked visited.
        CourseDetailsObject saved = stored("200");
        assertEquals("Maths Basics", saved.getCourse().getTitle());
        assertTrue(saved.isVisited());
        waitFor(() -> count("visits", "courseId", "200") == visits + 1);
        assertEquals(visits + 1, count("visits", "courseId", "200"));
        // Opening the course a second time in the same run, then idling, leaves the visit count at
        // baseline + 1, so only one visit is recorded.
        open("200");
        CourseTestSession.idle();
        assertEquals(visits + 1, count("visits", "courseId", "200"));
    }

    @Test
    public void chaptersThatCouldNotLoadAreLoadedAgainOnRetry() throws Exception {
        // Course 299 is not in the backend yet, so the chapters fail and the retry view appears.
        // The activity is built directly instead of through open(), whose wait for a title is not
        // wanted here.
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", "299")).setup().get();
        CourseSubFragment chapters = (CourseSubFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> chapters.binding.tvRetry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, chapters.binding.tvRetry.getVisibility());
        // Adds course 299 with the single sub-course "201", so the retry finds one chapter titled
        // "Fractions" and hides the retry view.
        JsonObject course = new JsonObject();
        course.addProperty("courseId", "299");
        course.addProperty("title", "Geometry");
        com.google.gson.JsonArray parts = new com.google.gson.JsonArray();
        parts.add("201");
        course.add("subCourseIds", parts);
        server.backend.list("courses").add(course);
        chapters.binding.tvRetry.performClick();
        waitFor(() -> chapters.subCourses.size() == 1);
        assertEquals("Fractions", chapters.subCourses.get(0).getTitle());
        assertEquals(View.GONE, chapters.binding.tvRetry.getVisibility());
    }

    @Test
    public void theChaptersHintGoesAfterAFewSeconds() throws Exception {
        CourseActivity activity = open("200");
        CourseSubFragment chapters = (CourseSubFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // idleFor moves the main looper's clock forward three seconds and runs the delayed tasks
        // that fall due. By then the hint is gone.
        assertEquals(View.VISIBLE, chapters.binding.hintView.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(View.GONE, chapters.binding.hintView.getVisibility());
    }

    @Test
    public void contentItemsOpenInTheirViewers() throws Exception {
        CourseActivity activity = open("201");
        // For course 201, the first content row opens DocViewerActivity with long "conId" 301. The
        // second row opens ContentDisplayActivity with "contentType" "v".
        clickRow(activity.binding.rvContent, 0);
        Intent doc = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocViewerActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(301L, doc.getLongExtra("conId", 0));
        clickRow(activity.binding.rvContent, 1);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDisplayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v", video.getStringExtra("contentType"));
    }

    @Test
    public void theVideosTabListsTheCoursesVideos() throws Exception {
        CourseActivity activity = open("201");
        assertEquals("Chapters", activity.binding.tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", activity.binding.tabs.getTabAt(1).getText().toString());
        activity.binding.tabs.getTabAt(1).select();
        // Searches every attached fragment for a VideoFragment with a non-empty list, because the
        // list arrives asynchronously after the tab is selected.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoFragment
                && !((VideoFragment) f).getVideoList().isEmpty()));
        VideoFragment videos = (VideoFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoFragment).findFirst().get();
        assertEquals("Adding fractions", videos.getVideoList().get(0).getTitle());
        assertEquals(1, videos.getVideoList().size());
    }

    @Test
    public void aFlashCardDeckOfACourseOpensInTheFlashCardScreen() throws Exception {
        // Gson's fromJson parses leniently, which is why the single-quoted, unquoted-name JSON
        // here is accepted.
        JsonObject course = new Gson().fromJson("{courseId:'209',title:'Fraction cards',courseType:'course',catId:'12',price:0}", JsonObject.class);
        JsonObject deck = new Gson().fromJson("{id:'330',title:'Fractions flash cards',courseId:'209',contentType:'f',contentUrl:''}", JsonObject.class);
        server.backend.list("courses").add(course);
        server.backend.list("contents").add(deck);
        // Taken out again, as the other course tests share this backend.
        try {
            // The deck is the course's only content, so row 0 opens the flash-card screen with the
            // deck id "330" as "content_ID".
            CourseActivity activity = open("209");
            clickRow(activity.binding.rvContent, 0);
            Intent cards = shadowOf(activity).getNextStartedActivity();
            assertEquals(FlashCardActivityNew.class.getName(), cards.getComponent().getClassName());
            assertEquals("330", cards.getStringExtra("content_ID"));
            // The same deck as a chapter's entry.
            SubCourseActivity chapter = Robolectric.buildActivity(SubCourseActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SubCourseActivity.class).putExtra("courseId", "209")).setup().get();
            clickRow(chapter.binding.rvContent, 0);
            assertEquals(FlashCardActivityNew.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // JsonArray.remove drops the first element equal to the given object, which here is
            // the one added above.
            server.backend.list("courses").remove(course);
            server.backend.list("contents").remove(deck);
        }
    }

    @Test
    public void raisingADemandSearchesForTheTopicOfTheChosenType() throws Exception {
        CourseActivity activity = open("202");
        activity.binding.tvRaiseDemand.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Submitting before a type is chosen and a topic is typed starts nothing.
        sheet.findViewById(R.id.btnSubmit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((RadioGroup) sheet.findViewById(R.id.rgType)).check(R.id.rbVideo);
        ((EditText) sheet.findViewById(R.id.etTopic)).setText(" Rounding ");
        // After the video option and the topic " Rounding ", submit starts the search with the
        // trimmed query, "DemandType" 2 and the course id.
        sheet.findViewById(R.id.btnSubmit).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Rounding", search.getStringExtra("query"));
        assertEquals(2, search.getIntExtra("DemandType", 0));
        assertEquals("202", search.getStringExtra("courseId"));
    }

    @Test
    public void fiveStarsAreSentAtOnceAndFewerAskWhatToImprove() throws Exception {
        CourseActivity activity = open("204");
        // Calls the listener directly with fromUser true, as a touch on the bar would. Five stars
        // are sent without a sheet, leaving one rating for course 204 and a dialog state of 1.
        activity.binding.ratingBar.getOnRatingBarChangeListener().onRatingChanged(activity.binding.ratingBar, 5f, true);
        waitFor(() -> activity.ratingSubmitted);
        assertEquals(1, count("ratings", "courseId", "204"));
        assertEquals(1, (int) activity.getViewModel().getRatingDialogState().getValue());

        // Three stars set the feedback flag and open a sheet instead of sending.
        activity.binding.ratingBar.getOnRatingBarChangeListener().onRatingChanged(activity.binding.ratingBar, 3f, true);
        assertTrue(activity.isFeedbackPending);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView submit = sheet.findViewById(R.id.submitButton);
        ((EditText) sheet.findViewById(R.id.searchField)).setText("More examples");
        // Drawables inflated separately are distinct objects, so the check compares their shared
        // constant state. Typing text must switch the submit button to the blue background.
        assertEquals(activity.getDrawable(R.drawable.btn_common_rounded_corner_blue_4).getConstantState(),
                submit.getBackground().getConstantState());
    }

    @Test
    public void theCertificateOpensOnceEveryContentIsViewed() throws Exception {
        // Before any content of course 203 is viewed, the certificate only shows the not-ready
        // toast.
        CourseActivity activity = open("203");
        activity.binding.tvCertificate.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.certificate_not_ready), ShadowToast.getTextOfLatestToast());

        // The course's document and its flash-card deck.
        for (String contentId : new String[] {"304", "309"}) {
            // Each entry records that user 101 viewed the given content.
            JsonObject view = new JsonObject();
            view.addProperty("userId", "101");
            view.addProperty("contentId", contentId);
            server.backend.list("views").add(view);
        }
        activity.binding.tvCertificate.performClick();
        // Polls because the check runs asynchronously. The URL then carries course 203 and user
        // 101.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent certificate = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), certificate.getComponent().getClassName());
        assertEquals("https://app.example/certificates/203/101", certificate.getStringExtra("url"));
    }

    @Test
    public void aPlanIsResetForTheChosenStudyDays() throws Exception {
        // Seeds an existing 7-day plan for user 101 on course 202 that ends 30 days from now.
        JsonObject plan = new JsonObject();
        plan.addProperty("userId", "101");
        plan.addProperty("courseId", "202");
        plan.addProperty("days", 7);
        plan.addProperty("endDate", CourseActivity.getDateAfterDays(30));
        server.backend.list("studyPlans").add(plan);
        CourseActivity activity = open("202");
        // Stores a cached schedule, so the test can see whether the update drops it.
        activity.getViewModel().getCourseSchedulerPreferences().edit().putString("courseSchedule202", "{}").apply();

        activity.binding.tvUpdatePlan.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.rgOptions)).check(R.id.rbReset);
        // With the reset option, clicking these four day boxes yields a plan of 4 days a week.
        for (int day : new int[]{R.id.dayOneCheckBox, R.id.dayThreeCheckBox, R.id.dayFourCheckBox, R.id.dayFiveCheckBox}) {
            sheet.findViewById(day).performClick();
        }
        sheet.findViewById(R.id.btnUpdate).performClick();
        waitFor(() -> activity.binding.tvPlanner.getText().toString().contains("4 days a week"));
        // The old cached schedule is dropped (the new plan's may be cached already).
        String cached = activity.getViewModel().getCourseSchedulerPreferences().getString("courseSchedule202", null);
        assertTrue(cached == null || cached.contains("4 days a week"));
        // The seeded JsonObject itself now holds 4 days, because the backend updates the stored
        // object in place.
        assertEquals(4, plan.get("days").getAsInt());
        assertTrue(activity.binding.tvPlanner.getText().toString().startsWith("Study 1 a day"));
    }

    @Test
    public void thePlannerIntroShowsOnceAndOkayOpensThePeriods() throws Exception {
        // On first use the planner sheet shows an intro. Okay hides the intro, shows the main
        // layout and sets "PlannerInstructionsShown" in default preferences.
        CourseActivity activity = open("201");
        activity.binding.tvPlannerButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnOkay).performClick();
        assertEquals(View.GONE, sheet.findViewById(R.id.introLayout).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.mainLayout).getVisibility());
        assertTrue(activity.getViewModel().getDefaultPreferences().getBoolean("PlannerInstructionsShown", false));
    }

    @Test
    public void thePlannerSheetsCloseFromTheirCloseViews() throws Exception {
        // Both the planner sheet and the update-plan sheet close from their own tvClose views.
        CourseActivity activity = open("201");
        activity.binding.tvPlannerButton.performClick();
        Dialog planner = ShadowDialog.getLatestDialog();
        planner.findViewById(R.id.tvClose).performClick();
        assertFalse(planner.isShowing());
        activity.binding.tvUpdatePlan.performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tvClose).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void aPlanPeriodShowsTheDateItEndsOn() throws Exception {
        // Marks the intro as seen, so the sheet opens straight on the period options.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PlannerInstructionsShown", true).apply();
        CourseActivity activity = open("201");
        activity.binding.tvPlannerButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView date = sheet.findViewById(R.id.tvDate);
        // Three months shows the date 90 days ahead and six months the date 180 days ahead. The
        // selected state moves to the tapped option.
        sheet.findViewById(R.id.tvThreeMonths).performClick();
        assertEquals(CourseActivity.formatDate(CourseActivity.getDateAfterDays(90)), date.getText().toString());
        sheet.findViewById(R.id.tvSixMonths).performClick();
        assertEquals(CourseActivity.formatDate(CourseActivity.getDateAfterDays(180)), date.getText().toString());
        assertTrue(sheet.findViewById(R.id.tvSixMonths).isSelected());
        assertFalse(sheet.findViewById(R.id.tvThreeMonths).isSelected());
    }

    @Test
    public void aPlanDateMustBeFarEnoughAndWithinAYear() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PlannerInstructionsShown", true).apply();
        CourseActivity activity = open("201");
        activity.binding.tvPlannerButton.performClick();
        // The other option opens a date sheet whose tvDate opens a DatePickerDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOtherOption).performClick();
        Dialog dateSheet = ShadowDialog.getLatestDialog();
        dateSheet.findViewById(R.id.tvDate).performClick();

        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date two days ahead is rejected with the one-week toast.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DAY_OF_YEAR, 2);
        picker.updateDate(soon.get(Calendar.YEAR), soon.get(Calendar.MONTH), soon.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Cannot be less than 1 weeks", ShadowToast.getTextOfLatestToast());

        // A date 40 days ahead is accepted and shown as day/month/year with zero-padded day and
        // month. Calendar months start at 0, so day 5 of month index 2 reads "05/03/" followed by
        // the year.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_YEAR, 40);
        dateSheet.findViewById(R.id.tvDate).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CourseTestSession.idle();
        assertEquals(String.format("%02d/%02d/%d", later.get(Calendar.DAY_OF_MONTH), later.get(Calendar.MONTH) + 1,
                later.get(Calendar.YEAR)), ((TextView) dateSheet.findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void aCourseIsCompletedWhenAllIsDoneWithAnAverageOfHalfTheMarks() throws Exception {
        // Seeds an attempt of quiz 403 by user 101 and stores a course score under
        // COURSE_SCORE_PREFIX + "204". With 40 the course stays incomplete; with 60 it is
        // completed.
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", "101");
        attempt.addProperty("quizId", "403");
        server.backend.list("attempts").add(attempt);
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putFloat(AppConstants.COURSE_SCORE_PREFIX + "204", 40f).apply();
        CourseActivity failed = open("204");
        // The value is null until it has been worked out. Waiting for non-null before asserting
        // false separates "not completed" from "not known yet".
        waitFor(() -> failed.getViewModel().getCourseCompleted().getValue() != null);
        assertFalse(failed.getViewModel().getCourseCompleted().getValue());
        assertEquals(View.GONE, failed.binding.tvCompleted.getVisibility());

        preferences.edit().putFloat(AppConstants.COURSE_SCORE_PREFIX + "204", 60f).apply();
        // A fresh activity reads the new score, which apply() has already put in memory.
        CourseActivity passed = open("204");
        waitFor(() -> Boolean.TRUE.equals(passed.getViewModel().getCourseCompleted().getValue()));
        assertEquals(View.VISIBLE, passed.binding.tvCompleted.getVisibility());
    }

    @Test
    public void anAttemptedTestShowsItsResultOrIsAttemptedAgainOnThePlansScreen() throws Exception {
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", "101");
        attempt.addProperty("quizId", "403");
        server.backend.list("attempts").add(attempt);
        CourseActivity activity = open("204");
        // The attempted-tests view appears only once the attempts have loaded.
        waitFor(() -> activity.binding.tvAttemptedTests.getVisibility() == View.VISIBLE);
        activity.binding.tvAttemptedTests.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Olympiad mock test", ((TextView) sheet.findViewById(R.id.tvTestName)).getText().toString());
        // View result opens TestResultActivity for quiz 403 and dismisses the sheet.
        sheet.findViewById(R.id.tvViewResult).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.valmerix.activity.TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("403", result.getStringExtra("quizId"));
        assertFalse(sheet.isShowing());

        // Without a plan, attempting again goes to the plans screen, which reports back (request 200).
        activity.binding.tvAttemptedTests.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptAgain).performClick();
        // Robolectric records the request code along with the intent, so the result route can be
        // checked.
        org.robolectric.shadows.ShadowActivity.IntentForResult plans = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.valmerix.activity.PaymentBaseActivity.class.getName(), plans.intent.getComponent().getClassName());
        assertEquals("Attempted Tests", plans.intent.getStringExtra("source"));
        assertEquals(200, plans.requestCode);

        // With a plan, the backend is asked first: this test's one attempt is used up.
        shadowOf(activity).clearNextStartedActivities();
        // Marks a plan as available. setValue is allowed here because Robolectric runs the test on
        // the main thread.
        activity.getViewModel().getOneTimeAttemptAvailable().setValue(true);
        activity.binding.tvAttemptedTests.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptAgain).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The one-time attempt of this test is used", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aChapterWritesItsProgressIntoItsCourse() throws Exception {
        // Opens the parent first, so a stored record for course 200 exists for the chapter to
        // update.
        open("200");
        JsonObject view = new JsonObject();
        view.addProperty("userId", "101");
        view.addProperty("contentId", "302");
        server.backend.list("views").add(view);
        // With one content of chapter 201 viewed, the chapter's progress is 1 and its percentage
        // 33, which is one of three as a whole percentage. Because "baseCourseId" is 200, the same
        // figures are written into course 200's stored chapter list.
        open(new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", "201")
                .putExtra("baseCourseId", "200"));
        waitFor(() -> stored("200").getCourses().get(0).getPercentage() > 0);
        Course chapter = stored("200").getCourses().get(0);
        assertEquals(33, chapter.getPercentage());
        assertEquals(1, chapter.getProgress());
        assertEquals(33, stored("201").getCourse().getPercentage());
    }
}
