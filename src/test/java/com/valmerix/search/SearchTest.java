/*
 * Drives the search and explore screens under Robolectric against a BackendServer that the first
 * test starts and that each test signs into beforehand. Each screen is built from the intent the
 * previous screen recorded as started, because Robolectric records started activities rather than
 * launching them. Backend answers arrive through the main looper, so waitFor drains the looper
 * until a condition holds. rows and click lay a RecyclerView out before reading or tapping its
 * children. The result screen's tabs are switched through the static SearchResultActivity.openTab
 * and viewPager, so the tab helpers depend on that shared static state.
 */
package com.valmerix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.Course.CourseActivity;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.SearchActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.fragment.FilterFragment;
import com.valmerix.fragment.SearchTestsFragment;
import com.valmerix.home.HomeActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Searching and exploring, from the home screen's search icon, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Static, so the server started by the first test is reused by every later test in the class,
     * since JUnit makes a new instance per test.
     */
    private static BackendServer server;

    @Before
    public void signIn() throws Exception {
        // Starts the server only on the first call and skips the start afterwards.
        if (server == null) server = BackendServer.start();
        // Runs before each test and before RestClient hands out the ApiService, so its calls reach
        // this server's base URL.
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        ApiService api = RestClient.getApiService();
        // sendOtp must come first so the backend holds an OTP for the number that otpFor reads
        // next; the body verifyOtp returns is the user record UserCacheManager saves as the
        // session.
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(api.verifyOtp(new CommonParams.Builder()
                .add("9876543210", "mobile").add(server.backend.otpFor("9876543210"), "otp").build().getMap()).execute().body());
    }

    /**
     * Polls up to 500 rounds with 10 ms sleeps, about five seconds, idling the main looper each
     * round so callbacks posted by backend responses run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted during the final sleep, then the assert fails with
        // "timed out" instead of letting the test continue.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Robolectric does not lay views out by itself, so the explicit measure and the fixed 1000 by
     * 3000 layout make the RecyclerView bind and attach its rows. Only rows that fit that height
     * are returned, and every child must be a TextView or the cast throws.
     */
    private static List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    /**
     * rows is called first so the children exist; position counts laid-out children, which matches
     * the adapter position only while the list is unscrolled.
     */
    private static void click(RecyclerView list, int position) {
        rows(list);
        list.getChildAt(position).performClick();
    }

    /** The search screen as the home screen's search icon opens it. */
    private static SearchActivity openSearch() throws Exception {
        // Home is fully set up so its binding exists; the icon click only records the intent,
        // which is checked and then used to build SearchActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getBinding().errorIcon.searchIcon.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Returns only once the category list has loaded, so callers can read rows at once.
        waitFor(() -> search.categoryAdapter.getItemCount() > 0);
        return search;
    }

    /**
     * setClass retargets any intent at SearchResultActivity, so both a bare new Intent() and the
     * intent the search screen recorded work here.
     */
    private static SearchResultActivity results(Intent intent) {
        return Robolectric.buildActivity(SearchResultActivity.class, intent.setClass(RuntimeEnvironment.getApplication(),
                SearchResultActivity.class)).setup().get();
    }

    /**
     * openTab is static and acts on whichever result screen is current. The filter picks the
     * resumed FilterFragment because the pager can keep neighbouring tabs created but not resumed.
     * The helper returns once the tab's loading container is GONE.
     */
    private static FilterFragment tab(SearchResultActivity screen, int position) throws Exception {
        SearchResultActivity.openTab(position);
        shadowOf(Looper.getMainLooper()).idle();
        FilterFragment tab = (FilterFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FilterFragment && f.isResumed()).findFirst().get();
        waitFor(() -> tab.binding.loadingLayout.container.getVisibility() == View.GONE);
        return tab;
    }

    @Test
    public void searchShowsTheMatchingContentsAndTestsByTab() throws Exception {
        SearchActivity search = openSearch();
        search.binding.etSearch.setText("fraction");
        // The IME search action is what starts the result screen, which the next line builds from
        // the recorded intent.
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity screen = results(shadowOf(search).getNextStartedActivity());
        FilterFragment all = tab(screen, 0);
        assertEquals(Arrays.asList("All", "Maths"), rows(all.binding.rvFilters));
        assertEquals(Arrays.asList("Doc · What is a fraction?", "Video · Adding fractions"), rows(all.binding.rvContents));
        assertEquals(Arrays.asList("Fractions quiz", "View all Tests"), rows(all.binding.rvTests));
        // The first content row is a doc, so it opens DocViewerActivity tagged with "Search
        // Content" as click_src.
        click(all.binding.rvContents, 0);
        Intent doc = shadowOf(screen).getNextStartedActivity();
        assertEquals(DocViewerActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("Search Content", doc.getStringExtra("click_src"));
        click(all.binding.rvContents, 1);
        assertEquals(ContentDisplayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // One tap on a test is one attempt: the test opens with the questions of the attempt started.
        int attempts = server.backend.list("attempts").size();
        click(all.binding.rvTests, 0);
        // Opening a test waits for the attempt to be started on the backend, so the intent appears
        // only after polling.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent quiz = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), quiz.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, quiz).setup().get();
        // A fixed 200 ms sleep and one idle, not a polled condition, give TestActivity time to
        // load its four questions.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, test.getBinding().rvQuestions.getAdapter().getItemCount());
        assertEquals("", test.getBinding().tvInfo.getText().toString());
        assertEquals(attempts + 1, server.backend.list("attempts").size());
        // Tapping the second filter row selects "Maths" and reloads the tab, so the test waits for
        // contentLayout to become visible again.
        click(all.binding.rvFilters, 1);
        assertEquals("Maths", all.getSelectedFilter());
        waitFor(() -> all.binding.contentLayout.getVisibility() == View.VISIBLE);
        // The last test row is "View all Tests"; it switches the pager to index 3 instead of
        // starting an activity.
        click(all.binding.rvTests, all.getTestList().size() - 1);
        assertEquals(3, SearchResultActivity.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("Video · Adding fractions"), rows(tab(screen, 2).binding.rvContents));
    }

    @Test
    public void blankEmptyFilteredOutFailedAndOfflineSearches() throws Exception {
        // With no query extra the screen shows emptyView straight away and opens no tab.
        SearchResultActivity blank = results(new Intent());
        assertEquals(View.VISIBLE, blank.binding.emptyView.getVisibility());
        // "zebra" matches nothing, so the All tab shows emptyLayout.
        FilterFragment none = tab(results(new Intent().putExtra("query", "zebra")), 0);
        assertEquals(View.VISIBLE, none.binding.emptyLayout.getVisibility());
        // A filter with no match in it suggests All.
        none.setSelectedFilter("Science");
        // "fraction" does match, but nothing within "Science", so the suggestion layout appears.
        none.loadResults("fraction", none.userSessionManager.getToken());
        waitFor(() -> none.binding.suggestionLayout.getVisibility() == View.VISIBLE);
        // A token the backend does not accept produces the session-ended message in errorLayout.
        none.loadResults("fraction", "signed-out");
        waitFor(() -> none.binding.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Your session has ended. Please sign in again.", none.binding.errorLayout.getText().toString());
        // Clearing the active network makes the next load show noInternetLayout; the check happens
        // without any wait, so it runs before a request is made.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        none.loadResults("fraction", none.userSessionManager.getToken());
        assertEquals(View.VISIBLE, none.binding.noInternetLayout.getVisibility());
    }

    @Test
    public void aRaisedDemandOpensOnItsTypesTabWithinItsCourse() throws Exception {
        // DemandType 3 opens the result screen on pager index 3, and courseId "202" narrows the
        // tests to that course.
        SearchResultActivity screen = results(new Intent().putExtra("query", "quiz").putExtra("DemandType", 3).putExtra("courseId", "202"));
        assertEquals(3, SearchResultActivity.viewPager.getCurrentItem());
        SearchTestsFragment tests = testsTab(screen);
        assertEquals(Arrays.asList("Decimals quiz"), rows(tests.binding.rvTests));
    }

    @Test
    public void theTestsTabShowsTheCategoryPickedInItsSheet() throws Exception {
        // "a" matches all three tests, and openTab(3) shows the tests tab.
        SearchResultActivity screen = results(new Intent().putExtra("query", "a"));
        SearchResultActivity.openTab(3);
        SearchTestsFragment tests = testsTab(screen);
        assertEquals(Arrays.asList("Fractions quiz", "Decimals quiz", "Olympiad mock test"), rows(tests.binding.rvTests));
        // Picking index 2 ("Olympiad") changes the label and reloads the list down to the one
        // Olympiad test.
        pickCategory(tests, 2);
        assertEquals("Olympiad", tests.binding.tvSelectedCategory.getText().toString());
        waitFor(() -> rows(tests.binding.rvTests).equals(Arrays.asList("Olympiad mock test")));
        pickCategory(tests, 0);
        waitFor(() -> rows(tests.binding.rvTests).size() == 3);
        // Going back to "All" restores all three tests and leaves getSortBy empty.
        assertEquals("", tests.getSortBy());
        click(tests.binding.rvTests, 1);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent quiz = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), quiz.getComponent().getClassName());
        // The started TestActivity receives the quizId of the tapped row's test.
        assertEquals(tests.getTestList().get(1).getQuizId(), quiz.getStringExtra("quizId"));
    }

    /**
     * The tests tab is found by type alone, and the helper returns once its universal test list
     * has loaded.
     */
    private static SearchTestsFragment testsTab(SearchResultActivity screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        SearchTestsFragment tab = (SearchTestsFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchTestsFragment).findFirst().get();
        waitFor(() -> !tab.getAllUniversalTests().isEmpty());
        return tab;
    }

    /**
     * The category sheet is the latest dialog; its list is the first child of the
     * design_bottom_sheet view. Tapping a row must also close the sheet.
     */
    private static void pickCategory(SearchTestsFragment tests, int position) {
        tests.binding.tvSelectedCategory.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
        assertEquals(Arrays.asList("All", "Maths", "Olympiad"), rows(list));
        click(list, position);
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void exploreOpensACategorysSubCategoriesThenItsCourses() throws Exception {
        SearchActivity search = openSearch();
        assertEquals(Arrays.asList("Class 5", "Olympiad"), rows(search.binding.rvCategories));
        click(search.binding.rvCategories, 0);
        // Tapping a category that has sub-categories leaves the top level and lists those
        // sub-categories in the same list.
        waitFor(() -> !search.isTopLevel);
        assertEquals(Arrays.asList("Maths", "Science"), rows(search.binding.rvCategories));
        click(search.binding.rvCategories, 0);
        // Tapping the sub-category "Maths" loads its courses under the heading "Maths".
        waitFor(() -> !search.results.isEmpty());
        assertEquals("Maths", search.binding.tvHeading.getText().toString());
        assertEquals(Arrays.asList("Fractions", "Decimals", "Maths Basics"), rows(search.binding.rvResults));
        // The second course opens CourseActivity with courseId "202".
        click(search.binding.rvResults, 1);
        Intent course = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("202", course.getStringExtra("courseId"));
        // Back returns to the top level and hides the results view.
        search.onBackPressed();
        waitFor(() -> search.isTopLevel);
        assertEquals(View.GONE, search.resultsView.getVisibility());
        // A root category without sub-categories lists its courses at once.
        click(search.binding.rvCategories, 1);
        waitFor(() -> !search.results.isEmpty());
        assertEquals(View.VISIBLE, search.resultsView.getVisibility());
        assertEquals(Arrays.asList("Class 5", "Olympiad"), rows(search.binding.rvCategories));
        assertEquals(Arrays.asList("Olympiad Practice"), rows(search.binding.rvResults));
    }
}
