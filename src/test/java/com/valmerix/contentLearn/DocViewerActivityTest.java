/*
 * Robolectric tests that drive DocViewerActivity through the same intent extras a course screen
 * sends, against the DocBackend helpers. Before each test, signIn clears a FileProvider cache,
 * signs in and seeds four content records. Each test then opens the screen with open or openNotes,
 * waits with waitFor for the asynchronous load, and checks binding views and shadows of WebView,
 * Dialog, Toast, AlarmManager and analytics, plus records that reached the backend.
 * SharedPreferences and the offline content provider carry state from one opened screen to the
 * next within a test, and that is how saving, kept reading modes and read counts are observed.
 */
package com.valmerix.contentLearn;

import static com.valmerix.contentLearn.DocBackend.content;
import static com.valmerix.contentLearn.DocBackend.docUrl;
import static com.valmerix.contentLearn.DocBackend.records;
import static com.valmerix.contentLearn.DocBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;
import com.valmerix.R;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.databinding.ActivityDocViewerBinding;
import com.valmerix.datamodels.UserData;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.UserCacheManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The document screen as the app opens it, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DocViewerActivityTest {
    /**
     * Used for building intents, reaching system services, preferences and string resources, and
     * querying the offline provider.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // FileProvider keeps the roots of an earlier test's data directory in a static cache.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so reflection opens it and it is cleared before
        // any activity is built in this test.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        DocBackend.signIn();
        // The arguments are content id, title, type ("t" text, "p" PDF, as open passes them),
        // document URL and course id; 311 and 312 belong to course 201.
        content("311", "Fraction notes", "t", docUrl("311.html"), "201");
        content("312", "Fractions table", "p", "https://assets.example/docs/312.pdf", "201");
        // After the paid Decimals course's 303: a paid document, then a free one.
        content("313", "Rounding decimals", "t", docUrl("313.html"), "202");
        // content returns the record's JSON object, so a property added here changes what the
        // backend serves for 315.
        content("315", "Decimals on a number line", "t", docUrl("315.html"), "202").addProperty("isFree", true);
    }

    @AfterClass
    public static void stop() {
        // Runs once after every test in the class has finished, not after each test.
        DocBackend.stop();
    }

    /**
     * Builds the screen's launch intent; conId goes in as a long and isInfinity is passed through
     * as given, and setup runs create, start and resume before returning.
     */
    private DocViewerActivity open(long conId, String type, boolean infinity) {
        Intent intent = new Intent(app, DocViewerActivity.class).putExtra("conId", conId).putExtra("contentType", type)
                .putExtra("click_src", "Course Screen").putExtra("bundleId", 1).putExtra("isInfinity", infinity);
        return Robolectric.buildActivity(DocViewerActivity.class, intent).setup().get();
    }

    /** Opens the text document 311 and waits until it shows. */
    private DocViewerActivity openNotes() throws InterruptedException {
        DocViewerActivity activity = open(311, "t", false);
        // The document view turns visible only after its content has been fetched and shown, so
        // this wait ends the load.
        waitFor(() -> activity.getContentBinding().pdfLayout.wvDoc.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String shownHtml(DocViewerActivity activity) {
        // Reads the HTML handed to the last loadDataWithBaseURL; if the view never received one,
        // getLastLoadDataWithBaseURL is null and this call throws.
        return shadowOf(activity.getContentBinding().pdfLayout.wvDoc).getLastLoadDataWithBaseURL().data;
    }

    private static Dialog latestSheet() {
        // Each sheet click may open a new dialog, so callers fetch the newest one again rather
        // than holding an older reference.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, so the caller's assertions see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        // Names are kept in the order they were logged, so callers only test membership.
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getInstance(app).getLoggedEvents()) names.add(e.name);
        return names;
    }

    private String offlineRow(String conId) {
        // The content id is appended to the provider URI so the query targets that document's row.
        Uri uri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, conId);
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            // Returns the saved page data of the first row, or null when the cursor is null or
            // empty; getColumnIndexOrThrow throws if the column is missing, and try-with-resources
            // closes the cursor either way.
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("content_page_data")) : null;
        }
    }

    @Test
    public void showsTheDocumentAndKeepsItForOfflineReading() throws Exception {
        DocViewerActivity activity = openNotes();
        ActivityDocViewerBinding b = activity.getContentBinding();
        assertEquals("Fraction notes", b.tvTitle.getText().toString());
        assertTrue(shownHtml(activity).contains("half is 1/2"));
        assertEquals(View.GONE, b.loaderLayout.getVisibility());
        assertEquals(View.VISIBLE, b.feedbackLayout.rootView.getVisibility());
        // Saving for offline happens after the document shows, so the test polls for the row.
        waitFor(() -> offlineRow("311") != null);
        assertTrue(offlineRow("311").contains("Fraction notes"));

        // Without a network, the saved copy is what opens.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes every screen opened after this point see the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        DocViewerActivity offline = open(311, "t", false);
        waitFor(() -> "Fraction notes".contentEquals(offline.getContentBinding().tvTitle.getText()));
        assertTrue(offline.getOfflineMode());
        // A document never saved shows that it is not on the device.
        DocViewerActivity missing = open(301, "t", false);
        waitFor(() -> missing.getContentBinding().errorView.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.doc_offline), missing.getContentBinding().tvError.getText().toString());
    }

    @Test
    public void aSavedDocumentIsReadOfflineFromDownloadsInTheChosenModeAndSize() throws Exception {
        // The document's own host, out of reach once the device is offline.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            byte[] body = "<p>The Ganga rises at Gangotri</p>".getBytes(StandardCharsets.UTF_8);
            // The declared length matches the body exactly, so the response ends cleanly before
            // close.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        host.start();
        content("316", "The Ganga basin", "t", "http://127.0.0.1:" + host.getAddress().getPort() + "/316.html", "201");
        DocViewerActivity online = open(316, "t", false);
        // Both conditions are needed: the page is shown, and the offline row exists for the
        // download step to use.
        waitFor(() -> online.getContentBinding().pdfLayout.wvDoc.getVisibility() == View.VISIBLE && offlineRow("316") != null);
        online.getContentBinding().ivOptions.performClick();
        // Sepia and the text size sheet are set here so the offline copy can be checked for both.
        click(latestSheet(), R.id.tvSepia);
        click(latestSheet(), R.id.tvTextSize);
        ((SeekBar) latestSheet().findViewById(R.id.sizeSeekBar)).setProgress(2);
        online.getContentBinding().pdfLayout.fabDownload.performClick();
        // The download completes asynchronously and reports success with this toast.
        waitFor(() -> app.getString(R.string.doc_saved_offline).equals(ShadowToast.getTextOfLatestToast()));

        // With the host stopped and no network, the offline screen can only show what was saved.
        host.stop(0);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OfflineContentActivity downloads = Robolectric.buildActivity(OfflineContentActivity.class).setup().get();
        RecyclerView list = downloads.findViewById(R.id.rvList);
        // Robolectric does not lay out views on its own, so measuring and laying out the list
        // makes it create its item views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("The Ganga basin", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        // Starts the screen from the exact intent the downloads list launched.
        DocViewerActivity offline = Robolectric.buildActivity(DocViewerActivity.class, shadowOf(downloads).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(offline.getContentBinding().pdfLayout.wvDoc).getLastLoadDataWithBaseURL() != null);
        assertTrue(shownHtml(offline).contains("The Ganga rises at Gangotri"));
        // The sepia choice is carried into the offline copy as this background colour in the HTML.
        assertTrue(shownHtml(offline).contains("background-color:#F4ECD8"));
        assertEquals(115, offline.getContentBinding().pdfLayout.wvDoc.getSettings().getTextZoom());
    }

    @Test
    public void aPdfShowsInItsViewerWhichReloadsAnEmptyPageAtMostFourTimes() throws Exception {
        DocViewerActivity activity = open(312, "p", false);
        ActivityDocViewerBinding b = activity.getContentBinding();
        // toPdfUrl gives the viewer page that wraps the PDF's address, which is what the viewer
        // WebView is expected to load.
        String viewer = DocViewerActivity.toPdfUrl("https://assets.example/docs/312.pdf");
        waitFor(() -> viewer.equals(shadowOf(b.pdfLayout.wvPdfViewer).getLastLoadedUrl()));
        android.webkit.WebViewClient client = shadowOf(b.pdfLayout.wvPdfViewer).getWebViewClient();
        int reloads = 0;
        // Six rounds each make the viewer blank and report the page finished; a round counts as a
        // reload only if the viewer URL was loaded again, so 4 of 6 shows the retries stop after
        // four.
        for (int i = 0; i < 6; i++) {
            b.pdfLayout.wvPdfViewer.loadUrl("about:blank");
            client.onPageFinished(b.pdfLayout.wvPdfViewer, viewer);
            if (viewer.equals(shadowOf(b.pdfLayout.wvPdfViewer).getLastLoadedUrl())) reloads++;
        }
        assertEquals(4, reloads);
        assertEquals(View.VISIBLE, b.pdfLayout.wvPdfViewer.getVisibility());
        assertEquals(View.GONE, b.pdfLayout.wvDoc.getVisibility());
        assertEquals(View.GONE, b.loaderLayout.getVisibility());
        // Returning true means the client takes over links to other addresses instead of letting
        // the viewer load them.
        assertTrue(client.shouldOverrideUrlLoading(b.pdfLayout.wvPdfViewer, "https://elsewhere.example/"));
    }

    @Test
    public void readingADocumentTellsTheLearnTabOnceAndRemindsOfTheChaptersTests() throws Exception {
        List<String> options = new ArrayList<>();
        // Collects the option extra of every local broadcast on user_activated sent while this
        // test runs.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                options.add(intent.getStringExtra("option"));
            }
        }, new IntentFilter("user_activated"));
        openNotes();
        waitFor(() -> options.size() == 1);
        assertEquals("user_activation_read_doc", options.get(0));
        // The second open idles two seconds to give any further broadcast time to arrive, and the
        // count staying at one shows only the first read sends it.
        openNotes();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, options.size());

        // Course 201 ("Fractions") has one practice test: the reminder is set for it.
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The chapter details are written in the background, so the test polls for the chapter id
        // first.
        waitFor(() -> "201".equals(prefs.getString("latestViewedChapterId", null)));
        assertEquals("Fractions", prefs.getString("latestViewedChapterName", null));
        assertEquals(1, prefs.getInt("latestViewedChapterTests", 0));
        assertEquals(3645, prefs.getInt("intStoredForTestNoti", 0));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next alarm's PendingIntent holds the intent it fires, whose component names the
        // notification publisher.
        Intent reminder = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("com.valmerix.service.MyNotificationPublisher", reminder.getComponent().getClassName());
    }

    @Test
    public void aPaidDocumentIsLockedUntilBoughtAndAFreeOneIsNot() throws Exception {
        // The free course's documents open whatever the opener says; the paid course's free one too.
        DocViewerActivity free = open(301, "t", true);
        waitFor(() -> "What is a fraction?".contentEquals(free.getContentBinding().tvTitle.getText()));
        assertEquals(View.GONE, free.getContentBinding().pdfLayout.limitLayout.rootView.getVisibility());
        DocViewerActivity paid = open(303, "t", false);
        RecyclerView next = paid.getContentBinding().rvUpNext;
        // 303 has two next documents, the paid 313 at position 0 and the free 315 at position 1;
        // the list is laid out so both holders exist.
        waitFor(() -> next.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, paid.getContentBinding().pdfLayout.limitLayout.rootView.getVisibility());
        next.measure(0, 0);
        next.layout(0, 0, 400, 800);
        assertEquals(View.VISIBLE, next.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLock).getVisibility());
        assertEquals(View.GONE, next.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvLock).getVisibility());
        // A bought plan of the course's category (Class 5, above Maths) opens it.
        UserData buyer = new com.google.gson.Gson().fromJson("{\"token\":\"" + new UserCacheManager(app).getToken()
                + "\",\"userId\":101,\"subscriptions\":[{\"catId\":\"11\",\"courseId\":\"0\",\"endDate\":\"2999-01-01\"}]}", UserData.class);
        // Saved before the next open, so the new screen reads the subscription when it checks
        // access.
        new UserCacheManager(app).saveUserData(buyer);
        DocViewerActivity bought = open(303, "t", false);
        waitFor(() -> bought.getContentBinding().tvTitle.getText().length() > 0);
        assertEquals(View.GONE, bought.getContentBinding().pdfLayout.limitLayout.rootView.getVisibility());
    }

    @Test
    public void aLockedDocumentOffersTheUnlockAndSoDoItsLockedNextDocuments() throws Exception {
        DocViewerActivity activity = open(303, "t", true);
        ActivityDocViewerBinding b = activity.getContentBinding();
        waitFor(() -> b.pdfLayout.limitLayout.rootView.getVisibility() == View.VISIBLE);
        // A locked document loads no HTML into the document view.
        assertNull(shadowOf(b.pdfLayout.wvDoc).getLastLoadDataWithBaseURL());
        b.pdfLayout.limitLayout.btnUnlockAll.performClick();
        // The unlock button starts the payment screen, tagged with the source asserted next.
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("Content Page Unlock option", plans.getStringExtra("source"));

        waitFor(() -> b.rvUpNext.getAdapter().getItemCount() > 0);
        b.rvUpNext.measure(0, 0);
        b.rvUpNext.layout(0, 0, 400, 800);
        // Position 0 is the locked 313, so the tap starts a payment screen tagged "Paid Content"
        // rather than the document.
        b.rvUpNext.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent paid = shadowOf(activity).getNextStartedActivity();
        assertEquals("Paid Content", paid.getStringExtra("source"));
        assertTrue(events().contains("DocScr_next_click"));
    }

    @Test
    public void aTextDocumentIsReadAloudOnRequest() throws Exception {
        DocViewerActivity activity = openNotes();
        com.valmerix.databinding.PdfViewerBinding pdf = activity.getContentBinding().pdfLayout;
        assertEquals(View.VISIBLE, pdf.cvPlayTts.getVisibility());
        pdf.cvPlayTts.performClick();
        assertEquals(View.VISIBLE, pdf.cvTTs.getVisibility());
        ShadowTextToSpeech tts = shadowOf(activity.getMContVModel().getTts());
        // The test fires the stored init listener with SUCCESS; the document text is spoken only
        // after that.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(tts.getLastSpokenText().contains("half is 1/2"));
        // The same button toggles: the first tap stops speech, the second resumes it.
        pdf.ivPlayTTS.performClick();
        assertTrue(tts.isStopped());
        assertFalse(activity.getMContVModel().isPlayingTts());
        pdf.ivPlayTTS.performClick();
        assertTrue(activity.getMContVModel().isPlayingTts());
        // Closing stops speech, hides the player card and shows the play button again.
        pdf.ivCloseTTS.performClick();
        assertFalse(activity.getMContVModel().isPlayingTts());
        assertEquals(View.GONE, pdf.cvTTs.getVisibility());
        assertEquals(View.VISIBLE, pdf.cvPlayTts.getVisibility());
    }

    @Test
    public void aNextDocumentOpensInTheDocumentScreenAndAVideoInThePlayer() throws Exception {
        DocViewerActivity activity = open(301, "t", false);
        RecyclerView list = activity.getContentBinding().rvUpNext;
        // For 301 the list shows at least three items; position 0 is a video and position 1 is
        // document 311.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        list.measure(0, 0);
        list.layout(0, 0, 400, 1200);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A video opens in ContentDisplayActivity, while a document opens a new DocViewerActivity.
        assertEquals(ContentDisplayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(311L, next.getLongExtra("conId", 0));
    }

    @Test
    public void readingModeAndTextSizeAreAppliedAndKept() throws Exception {
        DocViewerActivity activity = openNotes();
        activity.getContentBinding().ivOptions.performClick();
        Dialog options = latestSheet();
        // The first tap on dark applies it while the sheet stays open; the second tap on the same
        // choice closes the sheet.
        click(options, R.id.tvDark);
        assertTrue(shownHtml(activity).contains("background-color:#121212"));
        assertTrue(options.isShowing());
        click(options, R.id.tvDark);
        assertFalse(options.isShowing());
        // Dark is stored as 2 under READING_MODE, and later screens read this value.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt(DocViewerActivity.READING_MODE, 0));

        activity.getContentBinding().ivOptions.performClick();
        click(latestSheet(), R.id.tvTextSize);
        Dialog sizes = latestSheet();
        ((SeekBar) sizes.findViewById(R.id.sizeSeekBar)).setProgress(3);
        // The zoom follows the seek bar at once, before anything is confirmed.
        assertEquals(130, activity.getContentBinding().pdfLayout.wvDoc.getSettings().getTextZoom());
        // The primary action returns the size to 100 and labels it as the default.
        click(sizes, R.id.primaryAction);
        assertEquals(100, activity.getContentBinding().pdfLayout.wvDoc.getSettings().getTextZoom());
        assertEquals("(Default)", ((TextView) sizes.findViewById(R.id.sizeLabel)).getText().toString());

        // A new document screen opens in the kept mode.
        DocViewerActivity next = openNotes();
        assertTrue(shownHtml(next).contains("background-color:#121212"));
    }

    @Test
    public void aTapOnTheDocumentSlidesTheHeaderAwayAndBack() throws Exception {
        DocViewerActivity activity = openNotes();
        androidx.constraintlayout.motion.widget.MotionLayout header = activity.getMotionLayout();
        activity.getContentBinding().pdfLayout.wvDoc.performClick();
        // A tap sends the header toward the endDocHead state; the target position 1 is that end.
        assertEquals(R.id.endDocHead, header.getEndState());
        assertEquals(1f, header.getTargetPosition(), 0f);
        // The progress is set by hand because Robolectric does not run the transition, and only
        // once the header sits at the end does the next tap send it back toward 0.
        header.setProgress(1f);
        activity.getContentBinding().pdfLayout.wvDoc.performClick();
        assertEquals(0f, header.getTargetPosition(), 0f);
    }

    @Test
    public void feedbackFromTheBarAndTheRatingSheetReachTheBackend() throws Exception {
        DocViewerActivity activity = openNotes();
        ActivityDocViewerBinding b = activity.getContentBinding();
        b.feedbackLayout.etFeedback.setText("Clear notes");
        // The drawable's resource id proves the send button switched to the blue background once
        // text was entered.
        assertEquals(shadowOf(app.getDrawable(R.drawable.btn_common_rounded_corner_blue_4)).getCreatedFromResId(),
                shadowOf(b.feedbackLayout.sendButton.getBackground()).getCreatedFromResId());
        b.feedbackLayout.sendButton.performClick();
        waitFor(() -> records("feedback", "message", "Clear notes").size() == 1);
        // The feedback bar hides once the message is sent.
        assertEquals(View.GONE, b.feedbackLayout.rootView.getVisibility());

        // A while after the document shows, the rating sheet asks; a low rating asks what went wrong.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Dialog sheet = latestSheet();
        android.widget.LinearLayout stars = sheet.findViewById(R.id.layoutRating);
        // Child 1 is the second star, recorded as rating "2"; that low rating reveals the comment
        // form.
        stars.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.feedbackForm).getVisibility());
        ((EditText) sheet.findViewById(R.id.etComment)).setText("Too short");
        click(sheet, R.id.tvSubmit);
        waitFor(() -> records("feedback", "message", "Too short").size() == 1);
        // records returns JSON objects; the rating is read back as a string.
        assertEquals("2", records("feedback", "message", "Too short").get(0).get("rating").getAsString());

        // A good rating asks for a store rating too.
        DocViewerActivity other = openNotes();
        other.showFeedbackDialog();
        ((android.widget.LinearLayout) latestSheet().findViewById(R.id.layoutRating)).getChildAt(4).performClick();
        assertTrue(shadowOf(other).getNextStartedActivity().getData().toString().contains("details?id="));
        assertTrue(events().contains("PlayStore_Rating_Given"));
    }

    @Test
    public void anUnreadableTextDocumentOpensItsLinkAndTheRatingSheetCloses() throws Exception {
        // No page comes back from this address, so the screen falls back to loading the URL itself
        // instead of fetched HTML.
        content("318", "Lost notes", "t", "http://127.0.0.1:1/318.html", "201");
        DocViewerActivity activity = open(318, "t", false);
        ActivityDocViewerBinding b = activity.getContentBinding();
        waitFor(() -> b.pdfLayout.wvDoc.getVisibility() == View.VISIBLE);
        assertEquals("http://127.0.0.1:1/318.html", shadowOf(b.pdfLayout.wvDoc).getLastLoadedUrl());
        assertNull(shadowOf(b.pdfLayout.wvDoc).getLastLoadDataWithBaseURL());
        activity.showFeedbackDialog();
        Dialog sheet = latestSheet();
        // The close button dismisses the rating sheet without submitting.
        click(sheet, R.id.tvClose);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aProblemIsReportedWithItsDetails() throws Exception {
        DocViewerActivity activity = openNotes();
        activity.getContentBinding().ivOptions.performClick();
        click(latestSheet(), R.id.tvReport);
        // Report, then its second option, opens the details sheet whose submit button is disabled
        // until text is entered.
        click(latestSheet(), R.id.tvSecondOption);
        Dialog details = latestSheet();
        View submit = details.findViewById(R.id.submitButton);
        assertFalse(submit.isEnabled());
        ((EditText) details.findViewById(R.id.etFeedback)).setText("The pictures are missing");
        assertTrue(submit.isEnabled());
        click(details, R.id.submitButton);
        waitFor(() -> records("feedback", "message", "The pictures are missing").size() == 1);
        // A report is stored as feedback with rating "6" next to its message.
        assertEquals("6", records("feedback", "message", "The pictures are missing").get(0).get("rating").getAsString());
        assertEquals(app.getString(R.string.thank_you_confirmation), ShadowToast.getTextOfLatestToast());

        activity.getContentBinding().ivOptions.performClick();
        // Cancelling the options sheet logs its analytics event.
        click(latestSheet(), R.id.tvCancel);
        assertTrue(events().contains("DocScr_options_cancel_click"));
    }

    @Test
    public void sharingSharesAtOnceOrEveryOtherTimeOffersShareAndEarn() throws Exception {
        DocViewerActivity activity = openNotes();
        // One document read so far: the popup first.
        activity.getContentBinding().pdfLayout.fabShare.performClick();
        Dialog popup = latestSheet();
        assertTrue(((TextView) popup.findViewById(R.id.tvShareText)).getText().toString().contains("and Earn \u20b950"));
        // The secondary action closes the popup and still shares, through a chooser whose intent
        // carries the title text and a file stream.
        click(popup, R.id.tvSecondaryAction);
        assertFalse(popup.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Fraction notes"));
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second read of the document changes the count, so the first screen's share button now
        // opens the chooser directly.
        openNotes();
        activity.getContentBinding().pdfLayout.fabShare.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.getContentBinding().ivOptions.performClick();
        // The WhatsApp choice in the options sheet also starts a chooser and logs its own event.
        click(latestSheet(), R.id.tvShareWhatsapp);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(events().contains("Share_popup1_whatsapp"));
    }
}
