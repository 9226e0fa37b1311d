/*
 * Drives the join and change-class screens under Robolectric against a local backend server. Each
 * test checks both what the screens show and what the server's stored lists hold afterwards, such
 * as a user's catIds, the enrolments and the categories. Every test signs in a fresh user through
 * the app's own OTP requests, while one server is started for the whole class and shared by all
 * tests. Helpers pump the main looper while polling, tap or read RecyclerView rows once their
 * holders are bound, and find the activity a home-screen item starts. Tests that add a category to
 * the server remove it in a finally block, so later tests see the same tree.
 */
package com.valmerix.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hbb20.CCPCountry;
import com.valmerix.Course.CourseActivity;
import com.valmerix.R;
import com.valmerix.activity.ChangeAddRemoveClassActivity;
import com.valmerix.activity.ErrorActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.PlansPurchaseFragment;
import com.valmerix.backend.BackendServer;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.home.HomeActivity;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Joining a class or exam, and changing the ones a user studies, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JoinCourseTest {
    /**
     * Shared by every test in the class: started lazily by the first signIn and stopped once in
     * stop.
     */
    private static BackendServer server;
    /**
     * Count of users created so far, so each test signs in with a mobile number no earlier test
     * used.
     */
    private static int users;
    /**
     * Id of the user signed in for the current test; catIds uses it to find that user's record on
     * the server.
     */
    private String userId;

    @Before
    public void signIn() throws Exception {
        if (server == null) server = BackendServer.start();
        // Set before each test's first request so the app's REST client resolves the running
        // server's address.
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        // A new user each test, signed in by the app's own requests.
        String mobile = "95000000" + String.format("%02d", ++users);
        ApiService api = RestClient.getApiService();
        api.sendOtp(fields().add(mobile, "mobile").build()).execute();
        // The OTP is read back from the server's backend for this mobile, so it exists only
        // because sendOtp ran first.
        HashMap<String, String> otp = fields().add(mobile, "mobile").add(server.backend.otpFor(mobile), "otp").add("Meera Nair", "name").build();
        // Caching the verify response stores the session the app's later requests use; the next
        // line reads the user id back from that same cache.
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(otp).execute().body());
        userId = new UserCacheManager(RuntimeEnvironment.getApplication()).getUserId();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Fields fields() {
        // Every request map starts with the apiKey field, and callers chain their own fields onto
        // it.
        return new Fields().add("YOUR_API_KEY", "apiKey");
    }

    /**
     * Fluent wrapper over CommonParams.Builder so request fields can be chained in one expression;
     * note that add takes the value first, then the key.
     */
    private static final class Fields {
        final CommonParams.Builder builder = new CommonParams.Builder();

        Fields add(Object value, String key) {
            builder.add(value, key);
            return this;
        }

        HashMap<String, String> build() {
            return new CommonParams(builder).getMap();
        }
    }

    /**
     * Polls up to 500 rounds, each idling the main looper and sleeping 10 ms, so roughly five
     * seconds plus looper work. A final idle runs anything posted by the last change before the
     * check, and the assertion fails with "timed out" if the condition still doesn't hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void clickRow(RecyclerView list, int position) throws Exception {
        // Scrolling first lets the list bind a holder for a row outside the visible area; without
        // it findViewHolderForAdapterPosition would stay null and the wait would time out.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Unlike clickRow this doesn't scroll, so the row must already be laid out. Course and exam
     * lists keep their title in tvCourseTitle and every other list in tvTileName; the list's own
     * id picks which view is read.
     */
    private static String rowText(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(
                list.getId() == R.id.rvCategoryCourses || list.getId() == R.id.rvExams ? R.id.tvCourseTitle : R.id.tvTileName)).getText().toString();
    }

    private JsonArray catIds() {
        // Reads the record straight from the server's users list rather than through the app, so
        // it shows what the backend really stored for this user.
        for (JsonElement user : server.backend.list("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(userId)) return user.getAsJsonObject().getAsJsonArray("catIds");
        }
        // Reached only when no record has the signed-in user's id.
        throw new AssertionError("no user " + userId);
    }

    private static boolean logged(String event) {
        // Scans every analytics event logged so far in this process; it only checks for an event's
        // presence, not its count or order.
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            if (e.name.equals(event)) return true;
        }
        return false;
    }

    /** What the home screen's sidebar item opens. */
    private static Intent fromHome(java.util.function.Function<HomeActivity, View> item) throws Exception {
        // setup() takes the activity through create, start and resume; the idle then runs start-up
        // work posted to the looper before the tap.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        item.apply(home).performClick();
        Intent next = null;
        // Drains every started intent and keeps the last one without isFromLeaveActivity; the
        // result is null if the tap started nothing else.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            // The Learn tab of a user without courses opens the course list by itself (isFromLeaveActivity).
            if (!started.hasExtra("isFromLeaveActivity")) next = started;
        }
        return next;
    }

    /** The join screen as the app opens it, with its root classes and exams loaded. */
    private static JoinNewCourseActivity join(Intent extras) throws Exception {
        // Copies the caller's extras onto an explicit intent, so the same helper serves both
        // intents built here and ones taken from other screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinNewCourseActivity.class).putExtras(extras);
        JoinNewCourseActivity screen = Robolectric.buildActivity(JoinNewCourseActivity.class, intent).setup().get();
        // Waits until both roots are loaded and pins their order, which every test relies on: row
        // 0 is Class 5 and row 1 is Olympiad.
        waitFor(() -> screen.binding.rvMainCategories.getAdapter().getItemCount() == 2);
        assertEquals("Class 5", rowText(screen.binding.rvMainCategories, 0));
        assertEquals("Olympiad", rowText(screen.binding.rvMainCategories, 1));
        return screen;
    }

    @Test
    public void aNewUserJoinsAClassByPickingOneOfItsCoursesAndLandsOnHome() throws Exception {
        JoinNewCourseActivity screen = join(new Intent().putExtra("first_name", "Meera"));
        assertEquals("Meera", screen.binding.tvWelcomeUser.getText().toString());

        // Row 1 is Olympiad, whose single course fills the course list.
        clickRow(screen.binding.rvMainCategories, 1);
        waitFor(() -> screen.courses.size() == 1);
        assertTrue(logged("Sub_Category_Click"));
        // The root list folds into a row with Olympiad marked, its courses below, the prompt gone.
        assertEquals(View.VISIBLE, screen.binding.llContainer3.getVisibility());
        assertEquals(View.GONE, screen.binding.tvEnrollHeader.getVisibility());
        assertEquals(View.GONE, screen.binding.progressBarSmall.getVisibility());
        assertFalse(screen.courseState.isExpanded);
        assertEquals(1, screen.courseState.selectedIndex);
        assertEquals("Olympiad Practice", rowText(screen.binding.rvCategoryCourses, 0));

        // A paid course is offered for purchase (the plans that include it), and nothing is joined.
        clickRow(screen.binding.rvCategoryCourses, 0);
        // Read right after the tap with no wait, so the purchase intent must already be queued
        // when the click returns.
        Intent offer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("204", offer.getStringExtra("courseId"));
        assertFalse(screen.isFinishing());
        // Zero catIds proves that offering the paid course enrolled nothing on the server.
        assertEquals(0, catIds().size());
        // Builds the payment screen from the offered intent and looks up the plans fragment hosted
        // in paymentContainer.
        PlansPurchaseFragment plans = (PlansPurchaseFragment) Robolectric.buildActivity(PaymentBaseActivity.class, offer).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.paymentContainer);
        waitFor(() -> plans.binding.tvPlanName.getText().toString().equals("Infinity - all courses"));

        // A free course joins its class.
        clickRow(screen.binding.rvMainCategories, 0);
        // Class 5 has two sub-categories; row 0 is Maths, catId 12, which has three courses, and
        // its first course is 201.
        waitFor(() -> screen.categories.size() == 2);
        clickRow(screen.binding.rvChildCategories, 0);
        waitFor(() -> screen.courses.size() == 3);
        clickRow(screen.binding.rvCategoryCourses, 0);
        // Waits for either a started activity or the screen finishing, then requires finishing;
        // note that polling getNextStartedActivity consumes each intent it returns.
        waitFor(() -> shadowOf(screen).getNextStartedActivity() != null || screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertTrue(catIds().contains(new JsonPrimitive("12")));
        assertEquals("12", PreferenceManager.getDefaultSharedPreferences(screen).getString("catId", ""));
        assertEquals("Maths", PreferenceManager.getDefaultSharedPreferences(screen).getString("catName", ""));
        // The newest enrolment is the last entry in the server's list, and it carries the chosen
        // course 201.
        JsonObject enrolment = server.backend.list("enrolments").get(server.backend.list("enrolments").size() - 1).getAsJsonObject();
        assertEquals("201", enrolment.get("courseIds").getAsString());
    }

    @Test
    public void aClassWithNothingBelowItEnrolsAtOnceAndOpensHome() throws Exception {
        // A category with parentId 14 gives Olympiad one sub-category that has nothing below it.
        JsonObject leaf = new JsonObject();
        leaf.addProperty("id", "90");
        leaf.addProperty("name", "Spelling Bee");
        leaf.addProperty("parentId", "14");
        server.backend.list("categories").add(leaf);
        try {
            JoinNewCourseActivity screen = join(new Intent().putExtra("first_name", "Meera"));
            clickRow(screen.binding.rvMainCategories, 1);
            // One sub-category and no course list: Olympiad's answer now holds only Spelling Bee.
            waitFor(() -> screen.categories.size() == 1);
            // Olympiad now has a sub-category: it replaces the root row, the footer asks for one.
            assertEquals(View.GONE, screen.binding.rvMainCategories.getVisibility());
            clickRow(screen.binding.rvChildCategories, 0);
            // Polls by hand instead of using waitFor, keeping the intent that each call to
            // getNextStartedActivity consumes; 300 rounds of 10 ms bound the wait.
            Intent home = null;
            for (int i = 0; i < 300 && home == null; i++) {
                home = shadowOf(screen).getNextStartedActivity();
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(logged("ChooseCatLast_view"));
            // The server records the leaf's own id, 90, not Olympiad's 14.
            assertTrue(catIds().contains(new JsonPrimitive("90")));
        } finally {
            // Removed in finally, even when an assertion fails, so later tests on the shared
            // server again see Olympiad with no sub-categories.
            server.backend.list("categories").remove(leaf);
        }
    }

    @Test
    public void exploringPicksAClassAndASubCategoryOpensACourseAndShowsTheClassPlans() throws Exception {
        // Taps the learn section's explore item on a fresh home screen and keeps the intent it
        // starts.
        Intent explore = fromHome(home -> home.getBinding().loginOtpText.learnSection.exploreCourses);
        assertEquals(JoinNewCourseActivity.class.getName(), explore.getComponent().getClassName());
        JoinNewCourseActivity screen = join(explore);
        clickRow(screen.binding.rvMainCategories, 0);
        waitFor(() -> screen.categories.size() == 2);
        assertEquals("Maths", rowText(screen.binding.rvChildCategories, 0));
        assertEquals("Science", rowText(screen.binding.rvChildCategories, 1));
        assertEquals(View.GONE, screen.binding.rvMainCategories.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.rlJoinCourse.getVisibility());
        // The footer prompts for a sub-category until one is picked.
        assertEquals(screen.getString(R.string.select_a_sub_category), screen.binding.tvProceed.getText().toString());

        // The footer shows Class 5's plans.
        screen.binding.rlJoinCourse.performClick();
        Intent[] found = new Intent[1];
        waitFor(() -> { // past the learn tab's own start of the course list (isFromLeaveActivity)
            // Drains all started intents each round and keeps the last without
            // isFromLeaveActivity, because the learn tab's own start may arrive in between.
            for (Intent s; (s = shadowOf(screen).getNextStartedActivity()) != null; ) if (!s.hasExtra("isFromLeaveActivity")) found[0] = s;
            return found[0] != null;
        });
        Intent plans = found[0];
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // catId 11 is Class 5; its bundleId and ad text come back from the server with the plans
        // request.
        assertEquals("11", plans.getStringExtra("catId"));
        assertEquals(1, plans.getIntExtra("bundleId", 0));
        assertEquals("Plans for Class 5", plans.getStringExtra("ad_text"));
        // The loading dialog must be dismissed once the plans answer has arrived.
        assertFalse(LoadingDialog.isShowing());

        clickRow(screen.binding.rvChildCategories, 0);
        waitFor(() -> screen.courses.size() == 3);
        // Picking Maths records its row as the selected sub-category.
        assertEquals(0, screen.categoryState.selectedIndex);
        clickRow(screen.binding.rvCategoryCourses, 0);
        Intent course = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("201", course.getStringExtra("courseId"));
        // Opening a course while exploring enrols nothing.
        assertEquals(0, catIds().size());
    }

    @Test
    public void aSecondChoiceWhileTheFirstLoadsReplacesIt() throws Exception {
        JoinNewCourseActivity screen = join(new Intent().putExtra("show_all_courses", true));
        clickRow(screen.binding.rvMainCategories, 0);
        // The first tap leaves a request in flight, which the flag marks.
        assertTrue(screen.isSelectionPending);
        // Tapped directly, not through clickRow, so the second choice lands before any looper idle
        // lets the first request's answer through; row 1 is already bound because join waited for
        // it.
        screen.binding.rvMainCategories.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> !screen.isSelectionPending);
        // The sleep and idle give the late Class 5 answer time to arrive, so the assertions show
        // it was dropped rather than not yet delivered.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Class 5's answer is dropped: Olympiad's course shows, with no sub-categories.
        assertEquals("14", screen.catId);
        assertEquals(1, screen.courses.size());
        assertEquals(0, screen.categories.size());
    }

    @Test
    public void choosingACountryShowsItAndStartsOverWithItsClasses() throws Exception {
        JoinNewCourseActivity screen = join(new Intent().putExtra("first_name", "Meera"));
        clickRow(screen.binding.rvMainCategories, 1);
        waitFor(() -> screen.courses.size() == 1);

        screen.binding.llFlagDropDown.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView countries = findList(sheet.getWindow().getDecorView());
        int india = 0;
        while (!"in".equalsIgnoreCase(CCPCountry.getLibraryMasterCountriesEnglish().get(india).getNameCode())) india++;
        // The sheet's list is expected to follow that same order, so India's index there picks
        // India's row.
        clickRow(countries, india);
        assertFalse(sheet.isShowing());
        assertEquals("India", screen.binding.tvChangeCounty.getText().toString());
        assertEquals("IN", screen.selectedCountryCode);
        assertTrue(logged("SignUp_course_chngcntry_option_click"));
        // The country change reloads the roots; two subCourses entries are its classes, shown in
        // the expanded root list.
        waitFor(() -> screen.subCourses.size() == 2);
        assertTrue(screen.courseState.isExpanded);
        assertEquals(0, screen.courses.size());
        assertEquals(View.GONE, screen.binding.llContainer3.getVisibility());
    }

    /**
     * Depth-first search of a view tree returning the first RecyclerView found, or null when there
     * is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    @Test
    public void aFailedLevelOpensTheErrorScreenAndClosesThisOne() throws Exception {
        JoinNewCourseActivity screen = join(new Intent().putExtra("show_all_courses", true));
        // Signing out on the server invalidates the cached token, so the screen's next level
        // request fails with 401.
        RestClient.getApiService().signOut(fields().add(new UserCacheManager(screen).getToken(), "token").build()).execute();
        clickRow(screen.binding.rvMainCategories, 0);
        waitFor(screen::isFinishing);
        Intent error = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        assertEquals(401, error.getIntExtra("error_code", 0));
        assertEquals("Enroll_GetSubCategoriesOrCoursesList", error.getStringExtra("api_name"));
        assertEquals(JoinNewCourseActivity.class.getName(), error.getStringExtra("destination_class"));
        // PARAMS carries the failed request's fields as JSON, here including Class 5's catId 11.
        assertTrue(error.getStringExtra("PARAMS").contains("\"catId\":\"11\""));
        // Its retry goes back to the screen whose request failed.
        ErrorActivity errorScreen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        // The retry button is taken to be child 1 of the first view under the content root.
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) errorScreen.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(1).performClick();
        assertEquals(JoinNewCourseActivity.class.getName(), shadowOf(errorScreen).getNextStartedActivity().getComponent().getClassName());
        // Retrying both starts the failed screen again and closes the error screen.
        assertTrue(errorScreen.isFinishing());
    }

    private void enrol(String... ids) throws Exception {
        // One token for all the calls; each id is enrolled with its own request, and the responses
        // are not checked.
        String token = new UserCacheManager(RuntimeEnvironment.getApplication()).getToken();
        for (String id : ids) {
            RestClient.getApiService().enrollUser(fields().add(token, "token").add(id, "catId").build()).execute();
        }
    }

    private static ChangeAddRemoveClassActivity changeScreen(int rows) throws Exception {
        // Taps the learn section's change-class item on a fresh home screen.
        Intent change = fromHome(home -> home.getBinding().loginOtpText.learnSection.changeClass);
        assertEquals(ChangeAddRemoveClassActivity.class.getName(), change.getComponent().getClassName());
        ChangeAddRemoveClassActivity screen = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class, change).setup().get();
        // Waits until the screen's exam list holds the expected number of entries, which may be
        // more than the rows it shows.
        waitFor(() -> screen.exams.size() == rows);
        return screen;
    }

    /** Taps a row's remove icon and confirms in the sheet. */
    private static void remove(ChangeAddRemoveClassActivity screen, int row) throws Exception {
        // Waits for the row's holder but doesn't scroll, so only rows already laid out can be
        // removed.
        RecyclerView list = screen.binding.rvExams;
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivRemove).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnRemoveExam).performClick();
        // Confirming must close the sheet; the idle then runs what the removal posted to the
        // looper.
        assertFalse(sheet.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removingAClassSendsItOnAddAndAnAddedExamComesBackToTheList() throws Exception {
        enrol("11", "14");
        // Makes Olympiad the current class, so removing it must move the stored current class back
        // to 11.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("catId", "14").apply();
        ChangeAddRemoveClassActivity screen = changeScreen(2);
        assertEquals("Your classes and exams (2)", screen.binding.tvExamCount.getText().toString());
        assertEquals("Olympiad", rowText(screen.binding.rvExams, 1));

        remove(screen, 1);
        assertTrue(logged("ChangeExam_RemoveExam_click"));
        // examIds holds the removed row's id, Olympiad's 14.
        assertEquals("14", screen.examIds);
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals("Your classes and exams (1)", screen.binding.tvExamCount.getText().toString());

        screen.binding.addButton.performClick();
        // The join screen is started for a result, flagged as an exam change.
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(add.getBooleanExtra(JoinNewCourseActivity.EXTRA_CHANGE_EXAM, false));
        // The removal reaches the server only now, on add: catIds drops to 11 alone and the stored
        // current class follows.
        waitFor(() -> catIds().size() == 1);
        assertEquals("11", catIds().get(0).getAsString());
        assertEquals("11", PreferenceManager.getDefaultSharedPreferences(screen).getString("catId", ""));

        // Adding Olympiad back: its courses show, and the footer adds it.
        JoinNewCourseActivity join = join(add);
        clickRow(join.binding.rvMainCategories, 1);
        waitFor(() -> join.courses.size() == 1);
        assertTrue(logged("ExploreCourses_OtherCourses"));
        join.binding.rlJoinCourse.performClick();
        waitFor(join::isFinishing);
        assertTrue(logged("ExploreScr_ftr_addExam_click"));
        // In change mode the footer adds the class and closes with RESULT_OK rather than opening
        // home.
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        assertTrue(catIds().contains(new JsonPrimitive("14")));

        // Handing that result back makes the change screen load its list again, now with both
        // classes.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> screen.exams.size() == 2);
    }

    @Test
    public void moreThanThreeShowThreeUntilViewMoreAndRemovingTheLastAsksForANewOne() throws Exception {
        // English, under Class 5, makes a fifth class so the list exceeds three rows.
        JsonObject english = new JsonObject();
        english.addProperty("id", "91");
        english.addProperty("name", "English");
        english.addProperty("parentId", "11");
        server.backend.list("categories").add(english);
        try {
            enrol("11", "12", "13", "14", "91");
            ChangeAddRemoveClassActivity screen = changeScreen(5);
            // Five classes, but only three rows show; the link counts the two hidden ones.
            assertEquals(3, screen.adapter.getItemCount());
            assertEquals("View 2 more exams", screen.binding.viewMore.getText().toString());

            remove(screen, 0);
            // Four remain after one removal: three still show and the label becomes singular.
            assertEquals(3, screen.adapter.getItemCount());
            assertEquals("View 1 more exam", screen.binding.viewMore.getText().toString());
            screen.binding.viewMore.performClick();
            // After View more all four rows show and the link hides.
            assertEquals(4, screen.adapter.getItemCount());
            assertEquals(View.GONE, screen.binding.viewMore.getVisibility());

            remove(screen, 0);
            assertEquals(3, screen.adapter.getItemCount());
            // Two removals from the top leave their ids, comma-separated, in examIds.
            assertEquals("11,12", screen.examIds);
            remove(screen, 0);
            remove(screen, 0);
            // One class still left, so the screen stays open.
            assertFalse(screen.isFinishing());
            remove(screen, 0);
            // None left: the screen asks for a new class and closes.
            assertTrue(screen.isFinishing());
            // With none left it closes as cancelled and starts the join screen for a result.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
            assertEquals(JoinNewCourseActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
            // The emptied list reaches the server as well.
            waitFor(() -> catIds().size() == 0);
        } finally {
            server.backend.list("categories").remove(english);
        }
    }
}
