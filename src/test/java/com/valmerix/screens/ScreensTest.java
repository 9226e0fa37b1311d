/*
 * Robolectric tests that open single screens directly with intents and check what each one shows
 * or starts next. start() ties each intent to its screen class and fully sets the screen up.
 * list() lays out the screen's rvList so that its row views exist, and row() reads a row's text.
 * Data comes from shared preferences, the offline content provider, or a backend server that only
 * the study test starts and keeps in a static field. The tests check the web page, FAQ list, test
 * results, update download, the Ask AI query, offline downloads and joined courses.
 */
package com.valmerix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmerix.Course.CourseActivity;
import com.valmerix.R;
import com.valmerix.activity.AskValmerixAi;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DownloadApkActivity;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.activity.ValmerixQueryAi;
import com.valmerix.activity.WebViewActivity;
import com.valmerix.activity.root_css;
import com.valmerix.backend.BackendServer;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.fragment.ResultData;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.UserCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that the shared helpers, home, the Learn tab, the update popup and Ask AI open. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Started lazily by the study test and left running for the rest of the class.
     */
    private static BackendServer server;
    /**
     * The test application, whose preferences and content resolver the tests fill.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Sets the intent's target to the screen class, keeping its extras, then runs the full
        // create-to-resume setup.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The list's rows, laid out. */
    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvList);
        // Measuring and laying it out inside 1000 by 2000 makes the RecyclerView create row views,
        // without which getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String row(Activity screen, int position) {
        // Rows are read as TextViews, so this fits only screens whose rows are plain text views.
        return ((TextView) list(screen).getChildAt(position)).getText().toString();
    }

    @Test
    public void webViewShowsItsUrlAndCloseCancels() {
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", "https://app.example/privacypolicy"));
        // The page loads exactly the url passed in the extra.
        assertEquals("https://app.example/privacypolicy", shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.ivClose).performClick();
        // Close finishes the page with RESULT_CANCELED.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void faqShowsTheKeptPlanFaqsOnceEach() {
        FAQActivity none = start(FAQActivity.class, new Intent());
        // With no FAQs stored, the empty message is shown.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvEmpty).getVisibility());
        String faq = "[{\"question\":\"Can I renew?\",\"answer\":\"Yes, from the plans screen.\"}]";
        // The same FAQ is kept under two plan keys, FaqList1 and FaqList2.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("FaqList1", faq).putString("FaqList2", faq).apply();
        FAQActivity faqs = start(FAQActivity.class, new Intent());
        // The duplicate collapses into a single row.
        assertEquals(1, list(faqs).getAdapter().getItemCount());
        // A row shows the question, a line break, then the answer.
        assertEquals("Can I renew?\nYes, from the plans screen.", row(faqs, 0));
        assertEquals(View.GONE, faqs.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void studyActivityListsTheAttemptedTests() throws Exception {
        // Reuses the server if an earlier run of this test started it.
        if (server == null) server = BackendServer.start();
        ApiService api = RestClient.getApiService();
        api.sendOtp(new CommonParams.Builder().add("9876543210", "mobile").build().getMap()).execute();
        String otp = server.backend.otpFor("9876543210");
        // Signs in by OTP and caches the user, so the study screen requests data for user "101".
        new UserCacheManager(app).saveUserData(api.verifyOtp(
                new CommonParams.Builder().add("9876543210", "mobile").add(otp, "otp").build().getMap()).execute().body());
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", "101");
        attempt.addProperty("quizId", "402");
        // One attempt by user "101" at quiz "402" is added to the backend before the screen opens.
        server.backend.list("attempts").add(attempt);
        StudyActivity study = start(StudyActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's first fragment is expected to be the results list.
        ResultData results = (ResultData) study.getSupportFragmentManager().getFragments().get(0);
        // Polls up to 500 times, idling the looper and sleeping 10 ms, until the results arrive.
        for (int i = 0; i < 500 && results.getTestList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The attempt is removed from the shared backend before asserting, so it does not remain
        // for later tests.
        server.backend.list("attempts").remove(attempt);
        // The results show the name the backend gives quiz "402".
        assertEquals("Decimals quiz", results.getTestList().get(0).getTestName());
    }

    @Test
    public void theUpdateDownloadsThroughTheDownloadManager() {
        DownloadApkActivity download = start(DownloadApkActivity.class, new Intent().putExtra("url", "https://apps.example/valmerix.apk"));
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The screen's download id finds its request in the DownloadManager.
        DownloadManager.Request request = shadowOf(manager).getRequest(download.getDownloadId());
        // The request downloads exactly the url from the extra.
        assertEquals("https://apps.example/valmerix.apk", shadowOf(request).getUri().toString());
    }

    @Test
    public void aQueryForTheChatGroupGoesToAskAi() {
        ValmerixQueryAi query = start(ValmerixQueryAi.class, new Intent().putExtra("SelectedChatGrp", "12"));
        // With an empty question, tapping Ask starts nothing.
        query.findViewById(R.id.btnAsk).performClick();
        assertEquals(null, shadowOf(query).getNextStartedActivity());
        ((EditText) query.findViewById(R.id.etQuestion)).setText("What is a fraction");
        query.findViewById(R.id.btnAsk).performClick();
        Intent ask = shadowOf(query).getNextStartedActivity();
        assertEquals(AskValmerixAi.class.getName(), ask.getComponent().getClassName());
        // The chat group from SelectedChatGrp is passed on as chat_group_id, along with the typed
        // question.
        assertEquals("12", ask.getStringExtra("chat_group_id"));
        assertEquals("What is a fraction", ask.getStringExtra("question"));
    }

    @Test
    public void downloadsListWhatIsKeptOfflineAndOpenIt() {
        for (String page : new String[]{"{\"id\":\"301\",\"title\":\"What is a fraction?\",\"duration\":\"\"}",
                "{\"id\":\"302\",\"title\":\"Adding fractions\",\"duration\":\"6:30\"}"}) {
            ContentValues row = new ContentValues();
            // The id is cut from the JSON by position: characters 7 to 9 of the first entry give
            // "301".
            row.put("content_id", page.substring(7, 10));
            row.put("content_page_data", page);
            // Each page is stored in the offline content provider under its id, with the whole
            // JSON as its data.
            app.getContentResolver().insert(ContentPageContract.ContentPageOffline.CONTENT_URI, row);
        }
        OfflineContentActivity downloads = start(OfflineContentActivity.class, new Intent());
        // The page added second, "Adding fractions" (302), is expected in the first row.
        assertEquals("Adding fractions", row(downloads, 0));
        // Page 302 has a duration and is expected to open in the content display screen.
        list(downloads).getChildAt(0).performClick();
        Intent video = shadowOf(downloads).getNextStartedActivity();
        assertEquals(ContentDisplayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(302L, video.getLongExtra("conId", 0));
        // Page 301 has an empty duration and is expected to open in the document viewer.
        list(downloads).getChildAt(1).performClick();
        Intent document = shadowOf(downloads).getNextStartedActivity();
        assertEquals(DocViewerActivity.class.getName(), document.getComponent().getClassName());
        // The id is passed as a long, so "301" becomes 301L.
        assertEquals(301L, document.getLongExtra("conId", 0));
    }

    @Test
    public void myContentListsTheJoinedCoursesAndOpensOne() {
        // Two joined courses are kept in preferences under enrolled_course.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("enrolled_course",
                "[{\"courseId\":\"201\",\"title\":\"Fractions\"},{\"courseId\":\"202\",\"title\":\"Decimals\"}]").apply();
        // Opens the shared screen with target my_content, as it is opened when coming from Ask AI.
        root_css content = start(root_css.class, new Intent().putExtra("target", "my_content").putExtra("fromAskValmeRix", true));
        // Rows follow the stored order, so row 1 is "Decimals".
        assertEquals("Decimals", row(content, 1));
        list(content).getChildAt(1).performClick();
        Intent course = shadowOf(content).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        // The course screen receives the tapped course's id, "202".
        assertEquals("202", course.getStringExtra("courseId"));
        // Opening a course also sets RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(content).getResultCode());
    }
}
